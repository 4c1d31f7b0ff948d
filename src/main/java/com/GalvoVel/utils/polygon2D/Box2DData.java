package com.GalvoVel.utils.polygon2D;

/**
 * One body read from a .body file: its name (also the atlas region that "Bounds" and the hull
 * atlases look up), the Box2D body type and one entry per fixture.
 */
public class Box2DData
{
	public String name = "";
	/** A BodyDef.BodyType name such as "DynamicBody"; null keeps the type the body already has. */
	public String bodyType = null;
	/**
	 * Empty by default, so a body without fixtures makes zero shapes.
	 */
	public Box2DParser.FixtureData[] fixtureData = new Box2DParser.FixtureData[0];
}
