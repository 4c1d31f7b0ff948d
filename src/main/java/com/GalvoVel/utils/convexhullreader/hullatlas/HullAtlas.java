/*
 * Parses hull outlines from a JSON file of image names, each mapped to arrays of flat x, y lists.
 * Every outline becomes a list of points, and findRegion returns all the outlines for one image
 * name.
 */
package com.GalvoVel.utils.convexhullreader.hullatlas;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hulls per image name, read from JSON: {"image": [[x0, y0, x1, y1, ...], ...], ...}.
 */
public class HullAtlas
{
	public static class PointData
	{
		public List<Vector2> points = new ArrayList<Vector2>();
	}

	public static class HullData
	{
		public List<PointData> hulls = new ArrayList<PointData>();
	}

	private Map<String, HullData> _regions = new HashMap<String, HullData>();

	public HullAtlas(FileHandle file)
	{
		for (JsonValue region : new JsonReader().parse(file))
		{
			HullData hullData = new HullData();
			for (JsonValue hull : region)
			{
				PointData pointData = new PointData();
				float[] coords = hull.asFloatArray();
				// Coordinates are read in pairs, and a trailing unpaired value is dropped: five
				// floats give two points.
				for (int i = 0; i + 1 < coords.length; i += 2)
					pointData.points.add(new Vector2(coords[i], coords[i + 1]));
				hullData.hulls.add(pointData);
			}
			// The JSON key is the image name; if a name comes twice, the later entry replaces the
			// earlier one in the map.
			_regions.put(region.name, hullData);
		}
	}

	/** Null when the atlas holds no hulls for that image. */
	public HullData findRegion(String name)
	{
		return _regions.get(name);
	}
}
