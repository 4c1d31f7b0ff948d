/*
 * Turns a .body JSON file into a Box2DData. The body gets its name and type, and each entry of
 * fixtureData becomes one FixtureData. Load reads every optional number with a default of 0 and
 * fills in each fixture's polygon.
 */
package com.GalvoVel.utils.polygon2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads the JSON .body format: {"name", "bodyType", "fixtureData": [{"type", "density",
 * "friction", "restitution", "isSensor", "vertices": [x0, y0, ...], "x", "y", "radius"}]}, all
 * lengths in level units.
 */
public class Box2DParser
{
	public static class FixtureData
	{
		/** "Polygon", "Circle", "Bounds", "ConvexHullAtlas" or "ConcaveHullAtlas". */
		public String type = "";
		public float density = 0;
		public float friction = 0;
		public float restitution = 0;
		public boolean isSensor = false;
		public Polygon polygon = new Polygon();
		public float radius = 0;
	}

	/**
	 * The path is read as an internal file, which is a file packaged with the game.
	 */
	public static Box2DData Load(String path)
	{
		return Load(Gdx.files.internal(path));
	}

	static Box2DData Load(FileHandle file)
	{
		JsonValue root = new JsonReader().parse(file);
		Box2DData data = new Box2DData();
		data.name = root.getString("name", "");
		data.bodyType = root.getString("bodyType", null);

		JsonValue fixtures = root.get("fixtureData");
		// A file with no fixtureData yields an empty array, so the loop below does nothing.
		data.fixtureData = new FixtureData[fixtures == null ? 0 : fixtures.size];
		for (int i = 0; i < data.fixtureData.length; i++)
		{
			JsonValue json = fixtures.get(i);
			FixtureData fixture = new FixtureData();
			// This lookup has no default, so a fixture without "type" makes JsonValue throw and
			// the whole load fails.
			fixture.type = json.getString("type");
			fixture.density = json.getFloat("density", 0);
			fixture.friction = json.getFloat("friction", 0);
			fixture.restitution = json.getFloat("restitution", 0);
			fixture.isSensor = json.getBoolean("isSensor", false);
			fixture.radius = json.getFloat("radius", 0);
			// Without "vertices", the polygon keeps its empty vertex array.
			if (json.has("vertices"))
				fixture.polygon.setVertices(json.get("vertices").asFloatArray());
			// x and y become the polygon's position rather than being added into the vertices;
			// getTransformedVertices applies them.
			fixture.polygon.setPosition(json.getFloat("x", 0), json.getFloat("y", 0));
			data.fixtureData[i] = fixture;
		}
		return data;
	}
}
