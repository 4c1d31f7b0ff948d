/*
 * Registers a fixed list of images, joint and hull atlases, sounds, music, a font, shader programs
 * and physics body files with the inherited asset manager, all in the private constructor.
 * GetInstance creates that single instance lazily, so the first call is what queues everything.
 * dispose releases the manager and clears the instance, so a later GetInstance builds and
 * registers a fresh one. The getters look assets up by the same path strings used at registration,
 * so they only work once those assets have finished loading.
 */
package com.GalvoVel.assets;

import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.jointanimation.JointAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Assets extends LevelAssets
{
	/**
	 * Created on the first GetInstance call and reset to null by dispose.
	 */
	private static Assets INSTANCE = null;

	/**
	 * These paths serve both as registration keys in the constructor and as lookup keys in the
	 * getters, so changing one here keeps both sides in step.
	 */
	public final String images_atlas = "images/standard/images.atlas";
	public final String joints_atlas = "joints/standard/joints.jointatlas";
	public final String convexhulls_atlas = "hulls/standard/convexhulls.hullatlas";
	public final String concavehulls_atlas = "hulls/standard/concavehulls.hullatlas";
	
	/**
	 * Vertex and fragment paths are not loaded alone; they are joined in pairs to form shader
	 * program keys.
	 */
	public final String onhit_vs_shader = "shaders/onhit_vs.glsl";
	public final String onhit_ps_shader = "shaders/onhit_ps.glsl";
	public final String color_vs_shader = "shaders/color_vs.glsl";
	public final String color_ps_shader = "shaders/color_ps.glsl";
	public final String desaturate_ps_shader = "shaders/desaturate_ps.glsl";
	
	/**
	 * The custom loaders, which must be set before any AddAsset call for their types, come with
	 * the LevelAssets manager.
	 */
	private Assets()
	{	
		// Embedded assets
		AddAsset(images_atlas, TextureAtlas.class);
		AddAsset(joints_atlas, JointAtlas.class);
		// The convex and concave atlases share the HullAtlas type and are told apart only by their
		// path.
		AddAsset(convexhulls_atlas, HullAtlas.class);
		AddAsset(concavehulls_atlas, HullAtlas.class);

		AddAsset("sounds/hit.ogg", Sound.class);
		AddAsset("sounds/coining.ogg", Sound.class);
		AddAsset("sounds/ground1.ogg", Sound.class);
		AddAsset("sounds/hit4.ogg", Sound.class);
		AddAsset("sounds/jump6.ogg", Sound.class);
		AddAsset("sounds/kick2.ogg", Sound.class);
		AddAsset("sounds/out2.ogg", Sound.class);
		AddAsset("sounds/attach1.ogg", Sound.class);
		AddAsset("sounds/success1.ogg", Sound.class);
		AddAsset("sounds/fire1.ogg", Sound.class);
		AddAsset("sounds/deny1.ogg", Sound.class);
		AddAsset("sounds/accept1.ogg", Sound.class);
		AddAsset("sounds/select1.ogg", Sound.class);
		AddAsset("music/soundtrack.ogg", Music.class);
		AddAsset("fonts/font.fnt", BitmapFont.class);

		// shader programs are keyed as "vertex+fragment"
		AddAsset(onhit_vs_shader + "+" + onhit_ps_shader, ShaderProgram.class);
		AddAsset(color_vs_shader + "+" + color_ps_shader, ShaderProgram.class);
		// The color vertex shader is reused with the desaturate fragment shader, so two programs
		// share one vertex file.
		AddAsset(color_vs_shader + "+" + desaturate_ps_shader, ShaderProgram.class);

		// bodies
		AddAsset("bodies/standard/basket.body", Box2DData.class);
		AddAsset("bodies/standard/ground.body", Box2DData.class);
		AddAsset("bodies/standard/playerblue.body", Box2DData.class);
		AddAsset("bodies/standard/ball.body", Box2DData.class);
		AddAsset("bodies/standard/handsensor.body", Box2DData.class);
		AddAsset("bodies/standard/basketsensor.body", Box2DData.class);
	}

	/**
	 * No synchronization: the check and the creation assume calls from a single thread.
	 */
	public static Assets GetInstance()
	{
		if(INSTANCE == null) {
			INSTANCE = new Assets();
		}
		return INSTANCE;
	}
	
	@Override
	public void dispose() {
		// The manager is released first; nulling the instance afterwards makes the next
		// GetInstance re-register every asset.
		super.dispose();
		INSTANCE = null;
	}
	
	public TextureAtlas GetImageTextureAtlas()
	{
		// The lookup key must be the exact string passed to AddAsset in the constructor.
		return _assetManager.get(images_atlas);
	}

	public JointAtlas GetJointAtlas()
	{
		return _assetManager.get(joints_atlas);
	}

	public HullAtlas GetConvexHullAtlas()
	{
		return _assetManager.get(convexhulls_atlas);
	}

	public HullAtlas GetConcaveHullAtlas()
	{
		return _assetManager.get(concavehulls_atlas);
	}

	public BitmapFont GetBitmapFont()
	{
		// The font path is repeated here as a literal and must match the one registered in the
		// constructor.
		return _assetManager.get("fonts/font.fnt");
	}
}
