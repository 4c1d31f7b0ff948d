package com.GalvoVel.utils.jointanimation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named joints per image, read from JSON: {"image": [{"key": "pivot", "x": 5, "y": 2}, ...], ...},
 * in the image's pixels.
 */
public class JointAtlas
{
	public static class JointData
	{
		public String key = "";
		public float x = 0;
		public float y = 0;
	}

	public static class ImageData
	{
		public List<JointData> joints = new ArrayList<JointData>();
	}

	private Map<String, ImageData> _regions = new HashMap<String, ImageData>();

	public JointAtlas(FileHandle file)
	{
		for (JsonValue region : new JsonReader().parse(file))
		{
			ImageData imageData = new ImageData();
			for (JsonValue joint : region)
			{
				JointData jointData = new JointData();
				// key has no default, so a joint without it fails the whole parse; x and y default
				// to 0.
				jointData.key = joint.getString("key");
				jointData.x = joint.getFloat("x", 0);
				jointData.y = joint.getFloat("y", 0);
				imageData.joints.add(jointData);
			}
			// A name read again replaces the earlier joints.
			_regions.put(region.name, imageData);
		}
	}

	/** Null when the atlas holds no joints for that image. */
	public ImageData findRegion(String name)
	{
		return _regions.get(name);
	}
}
