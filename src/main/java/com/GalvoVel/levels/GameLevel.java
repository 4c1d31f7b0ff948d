/*
 * Abstract game level on top of Level that, once level assets report finished and auto camera
 * movement is on, sets the camera scroll from the player machine's state each frame before handing
 * off to Level.act. Subclasses adjust setup in defaultConfig, which both constructors call
 * straight after the superclass constructor. With _enableDefaultBounds set, createBounds builds a
 * kinematic edge body as the level boundary; otherwise it returns null. Resetting the save game
 * also zeroes the two base keys.
 */
package com.GalvoVel.levels;

import com.GalvoVel.game.Level;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.objects.PlayerMachine;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicShape;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class GameLevel extends Level {
	/**
	 * Save-game integer keys; resetSaveGame writes 0 to both.
	 */
	public static final String CURRENT_BASE = "_current_base";
	public static final String PROGRESS_BASE = "_progress_base";
	private TextureRegion[] _textureRegions = null;
	private Vector2 _currentStartPosition = new Vector2();
	public boolean _enableAutoWall = false;
	/**
	 * Gates the camera-speed logic in act; while false, act leaves the inherited camera fields
	 * untouched.
	 */
	public boolean _enableAutoCameraMovement = false;
	/**
	 * Copied into the inherited _autoCameraMoveSpeed only while the machine is neither broken nor
	 * in a base.
	 */
	private float _cameraMoveSpeed = 450.0f;
	protected int _currentProgressBase = 0;
	protected float _bgZoom = 1.0f;
	/**
	 * While false, createBounds returns null instead of building a body.
	 */
	protected boolean _enableDefaultBounds = false;

	public TextureRegion[] GetKickerTextureRegions() {
		return _textureRegions;
	}

	public GameLevel(Vector2 gravity, Hud pHud, OrthographicCamera pCamera, float pWidth, float pHeight, Batch pBatch) {
		super(gravity, pHud, pCamera, pWidth, pHeight, pBatch);
		// Runs before any subclass field initializers, so a value a subclass field declares with
		// an initializer overwrites whatever defaultConfig set for it.
		defaultConfig();
	}

	public GameLevel(Hud pHud, OrthographicCamera pCamera, float pWidth, float pHeight, Batch pBatch) {
		super(pHud, pCamera, pWidth, pHeight, pBatch);
		defaultConfig();
	}

	protected void defaultConfig() {
	}

	protected void _onEnterBasket(PlayerMachine pMachine, int index) {
	}

	protected void _onExitBasket(PlayerMachine pMachine, int index) {
	}

	@Override
	public void act(float dt) {
		PlayerMachine machine = this.playerMachine();
		// All three conditions must hold; otherwise the camera fields keep whatever values they
		// last had.
		if (this.GetLevelAssets().IsFinished() && _enableAutoCameraMovement && machine != null) {
			// A running machine scrolls at _cameraMoveSpeed with _enableNoCameraBack cleared; a
			// broken machine, or one in a base, gets speed 0 with the flag set.
			if (!machine.isBroken() && !machine.isInBase()) {
				_enableNoCameraBack = false;
				_autoCameraMoveSpeed = _cameraMoveSpeed;
			} else {
				_enableNoCameraBack = true;
				_autoCameraMoveSpeed = 0.0f;
			}
		}
		// Called after the update so Level uses this frame's camera settings.
		super.act(dt);
	}

	public void SetStartPosition(Vector2 pos) {
	}

	public Vector2 GetStartPosition() {
		// Returns the field itself, so a caller that mutates the vector changes the level's stored
		// start position.
		return this._currentStartPosition;
	}

	@Override
	protected void ______init() {
		super.______init();
	}

	protected PhysicalObject createBounds() {
		PhysicalObject obj = null;
		if (_enableDefaultBounds) {
			obj = new PhysicalObject(this);
			short layers = 4;
			obj.setLayers(layers);
			{
				PhysicBody body = new PhysicBody("Ground");
				body.def().type = BodyDef.BodyType.KinematicBody;
				float lowbounds = 0f;
				float highbounds = 0f;
				FixtureDef fixture1 = new FixtureDef();
				EdgeShape shape1 = new EdgeShape();
				{
					// vertical edge spanning the view height, centered on the origin
					Rectangle bounds = this.GetViewRectangle();
					// With lowbounds and highbounds at 0 and a view 480 high, the edge runs from
					// (0, -240) to (0, 240); a positive value in either trims that end.
					shape1.set(new Vector2(lowbounds, lowbounds - bounds.height / 2f), new Vector2(lowbounds, bounds.height
							- highbounds - bounds.height / 2f));
				}
				fixture1.density = 10f;
				fixture1.friction = 0.0f;
				fixture1.restitution = 100f;
				fixture1.shape = shape1;
				PhysicShape s1 = new PhysicShape(fixture1);
				body.addShape(s1);
				obj.addBody(body, PhysicalObject.BodyRendered1);
				obj.setMainBody(body);
				body.create(this);
			}
		}
		return obj;
	}

	/**
	 * Scans a square of 8-unit cells reaching 24 units either side of the contact point. At (100,
	 * 50), i runs 3 to 9 and j runs 9 to 15, so 7 by 7 cells; the int cast truncates toward zero,
	 * so -10 / 8 gives -1, not -2.
	 */
	protected void _onBoundsContact(ContactInfo info) {
		Vector2 position = info.GetGlobalPosition();
		Vector2 normal = info.GetGlobalNormal();
		float _brickSize = 8.0f;
		float _radius = _brickSize * 3;
		int i_begin = (int) ((position.y - _radius) / _brickSize);
		int i_end = (int) ((position.y + _radius) / _brickSize);
		int j_begin = (int) ((position.x - _radius) / _brickSize);
		int j_end = (int) ((position.x + _radius) / _brickSize);
		for (int i = i_begin; i <= i_end; i++) {
			for (int j = j_begin; j <= j_end; j++) {
				Vector2 brickPos = new Vector2(j * _brickSize, i * _brickSize);
				Vector2 diff = new Vector2(brickPos).sub(position);
				Vector2 diff_norm = new Vector2(diff);
				diff_norm.nor();
				// if diff_norm.dot(normal)>0 then brick is outside the object
				if (normal.x * diff_norm.x + normal.y * diff_norm.y < 0) {
					// Distance as a fraction of _radius: a cell 12 units away gives 0.5, and
					// corner cells can exceed 1.
					float klen = diff.len() / _radius;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	protected boolean _isGameFinished() {
		// Always false, so this check never reports the game as finished.
		return false;
	}

	@Override
	public void resetSaveGame() {
		// The base class reset runs first; the two base keys are zeroed only when a save game
		// exists.
		super.resetSaveGame();
		SaveGame saveGame = getSaveGame();
		if (saveGame != null) {
			saveGame.SaveIntegerValue(PROGRESS_BASE, 0);
			saveGame.SaveIntegerValue(CURRENT_BASE, 0);
		}
	}
}
