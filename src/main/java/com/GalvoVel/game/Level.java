/*
 * Each act call first drives loading: CreateAssets queues the assets once, LevelAssets.update is
 * polled until it finishes, and then ______init and the subclass's Initialize run a single time.
 * After that, every frame steps Box2D, simulates the objects, moves and shakes the camera, and
 * acts the child actors. Box2D contacts reach the fixtures' PhysicShapes. Removals asked during a
 * step wait in _toRemove until the step ends. Goals and misses reported through the
 * double-underscore methods update the combo, the purse and the Hud, and then hand the player a
 * new ball. setSaveGame must be called before the first loaded act, because ______init reads the
 * coins from it.
 */
package com.GalvoVel.game;

import com.GalvoVel.Achievements;
import com.GalvoVel.assets.LevelAssets;
import com.GalvoVel.entities.Basket;
import com.GalvoVel.gui.GameWorksPanel;
import com.GalvoVel.gui.GameWorksStartPanel;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.gui.comps.INoListener;
import com.GalvoVel.gui.comps.IYesListener;
import com.GalvoVel.gui.shop.CostumeShop;
import com.GalvoVel.objects.Ball;
import com.GalvoVel.objects.BasketballPlayer;
import com.GalvoVel.objects.CostumeHelper;
import com.GalvoVel.objects.ObjectCreator;
import com.GalvoVel.objects.PlayerMachine;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.Environment;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.PhysicShape;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.physicsystem.Pilot;
import com.GalvoVel.physicsystem.WorldObject;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import gameworks.GameWorks;

import java.util.ArrayList;
import java.util.List;

/**
 * A level: the Box2D world with its objects, the scene drawn through the game camera in four
 * layers, the level's own assets, the save game and the rules of a shot (goals, misses, combo,
 * coins, the next ball). Positions are level units; the camera shows the level's origin at its
 * bottom left, zoomed by GetZoom().
 */
public abstract class Level extends Group implements Hud.IHudListener
{
	/**
	 * Save-game key of the coin total; it is read once in ______init and rewritten by the purse
	 * listener on every change.
	 */
	public static final String TOTAL_COINS = "total_coins";
	public static final String GAMEWORKS_ANSWER = "gameworks";
	private static final String GAMEWORKS_YES = "yes";
	private static final String GAMEWORKS_NO = "no";

	protected Hud _hud = null;
	protected boolean _disableBounds = false;
	/**
	 * When true, the automatic camera move applies only while its per-frame distance is positive.
	 */
	protected boolean _enableNoCameraBack = false;
	protected float _autoCameraMoveSpeed = 0.0f;

	private World _world = null;
	private float _time = 0.0f;
	private Environment _environment = new Environment();
	private List<WorldObject> _objects = new ArrayList<WorldObject>();
	/**
	 * Objects whose removal was asked during a step; they are drained in order once the step ends.
	 */
	private List<WorldObject> _toRemove = new ArrayList<WorldObject>();
	private boolean _stepping = false;
	private Pilot _player = null;

	private OrthographicCamera _camera = null;
	private Vector2 _cameraPosition = new Vector2();
	/**
	 * _shake is the offset at full strength; _shakeCount counts down the frames still to shake,
	 * and _shakeMaxCount is its starting value, used for fading.
	 */
	private Vector2 _shake = new Vector2();
	private int _shakeCount = 0;
	private int _shakeMaxCount = 0;

	private Group _backgroundLayer2 = new Group();
	private Group _object2Group = new Group();
	private Group _playerLayer = new Group();
	private Group _foregroundGroup = new Group();

	private LevelAssets _levelAssets = new LevelAssets();
	/**
	 * Makes sure CreateAssets queues the assets on the first act only, and not on every frame
	 * while loading continues.
	 */
	private boolean _assetsCreated = false;
	private boolean _isLoaded = false;

	private SaveGame _saveGame = null;
	private Purse _purse = null;
	private int _comboCount = 0;

	public Level(Vector2 gravity, Hud hud, OrthographicCamera camera, float width, float height, Batch batch)
	{
		_hud = hud;
		_camera = camera;
		// The second argument lets bodies that come to rest go to sleep.
		_world = new World(gravity, true);
		_world.setContactListener(new ContactListener()
		{
			@Override
			public void beginContact(Contact contact)
			{
				dispatchContact(contact, true);
			}

			@Override
			public void endContact(Contact contact)
			{
				dispatchContact(contact, false);
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold)
			{
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse)
			{
			}
		});

		// The order of adding is the drawing order: the background layer is drawn first and the
		// foreground on top.
		addActor(_backgroundLayer2);
		addActor(_object2Group);
		addActor(_playerLayer);
		addActor(_foregroundGroup);

		_camera.setToOrtho(false, width, height);
		// A GetZoom of 2 gives a camera zoom of 0.5, so a 480-wide viewport shows 240 level units.
		_camera.zoom = 1.0f / GetZoom();
		// Puts the view's bottom left at the level origin: a 480 by 800 size at zoom 1 centres the
		// camera at (240, 400).
		_cameraPosition.set(width * _camera.zoom / 2.0f, height * _camera.zoom / 2.0f);
		updateCamera();

		_hud.AddHudListener(this);
	}

	public Level(Hud hud, OrthographicCamera camera, float width, float height, Batch batch)
	{
		// Default gravity points down at 40 level units per second squared.
		this(new Vector2(0.0f, -40.0f), hud, camera, width, height, batch);
	}

	/** Each fixture's PhysicShape hears the contact, seen from its own side. */
	private void dispatchContact(Contact contact, boolean begin)
	{
		// Fixtures whose user data is not a PhysicShape are skipped; ContactInfo gets 0 for
		// fixture A and 1 for fixture B.
		Object shapeA = contact.getFixtureA().getUserData();
		Object shapeB = contact.getFixtureB().getUserData();
		if (shapeA instanceof PhysicShape)
		{
			ContactInfo info = new ContactInfo(0, contact);
			if (begin) ((PhysicShape)shapeA).beginContact(info);
			else ((PhysicShape)shapeA).endContact(info);
		}
		if (shapeB instanceof PhysicShape)
		{
			ContactInfo info = new ContactInfo(1, contact);
			if (begin) ((PhysicShape)shapeB).beginContact(info);
			else ((PhysicShape)shapeB).endContact(info);
		}
	}

	// ----------------------------------------------------------------- world

	public World b2world() { return _world; }

	public float time() { return _time; }

	public Environment environment() { return _environment; }

	public void addObject(WorldObject object, int types)
	{
		// An object already in the list is not added twice.
		if (!_objects.contains(object))
			_objects.add(object);
	}

	/**
	 * During a step the removal waits until the step ends; then the object's bodies are destroyed,
	 * its _onRemoved runs and its actor leaves the stage. False when the object is not (or no
	 * longer) in the level.
	 */
	public boolean removeObject(WorldObject object)
	{
		// Also false for an object already queued, so no object is destroyed twice.
		if (!_objects.contains(object) || _toRemove.contains(object))
			return false;
		if (_stepping)
			_toRemove.add(object);
		else
			doRemoveObject(object);
		return true;
	}

	public boolean removeObject(PhysicalObject object, boolean destroy)
	{
		return removeObject(object);
	}

	private void doRemoveObject(WorldObject object)
	{
		_objects.remove(object);
		// The bodies go first, then the object's _onRemoved hook, then its actor, if its user
		// object is one.
		object.__destroy();
		object._onRemoved(this);
		if (object.getUserObject() instanceof Actor)
			((Actor)object.getUserObject()).remove();
	}

	public void setPlayer(Pilot pilot)
	{
		_player = pilot;
	}

	public PlayerMachine playerMachine()
	{
		return (_player != null) ? (PlayerMachine)_player.parent() : null;
	}

	private void step(float delta)
	{
		// Caps the step at 1/30 s, so a slow 0.1 s frame advances the world by only about 0.033 s.
		// The solver uses 8 velocity and 3 position iterations.
		float dt = Math.min(delta, 1.0f / 30.0f);
		_stepping = true;
		_world.step(dt, 8, 3);
		_time += dt;
		// Iterates over a copy because simulate may add or remove objects; an object that was
		// removed or queued earlier in the same step is skipped.
		for (WorldObject object : new ArrayList<WorldObject>(_objects))
		{
			if (_objects.contains(object) && !_toRemove.contains(object))
				object.simulate(dt);
		}
		// The flag is cleared before draining, so the queued objects are removed at once, first
		// queued first removed.
		_stepping = false;
		while (!_toRemove.isEmpty())
			doRemoveObject(_toRemove.remove(0));
	}

	// ----------------------------------------------------------------- scene

	public Group GetBackgroundLayer2() { return _backgroundLayer2; }

	public Group GetObject2Group() { return _object2Group; }

	public Group GetPlayerLayer() { return _playerLayer; }

	public Group GetForegroundGroup() { return _foregroundGroup; }

	/** The camera's view in level units. */
	public Rectangle GetViewRectangle()
	{
		// Uses the unshaken camera position: a 480 by 800 view centred at (240, 400) gives the
		// rectangle (0, 0, 480, 800).
		float width = _camera.viewportWidth * _camera.zoom;
		float height = _camera.viewportHeight * _camera.zoom;
		return new Rectangle(_cameraPosition.x - width / 2.0f, _cameraPosition.y - height / 2.0f, width, height);
	}

	/** Shakes the camera along the direction, alternating sides and fading over count frames. */
	public void Shake(Vector2 direction, float amount, int count)
	{
		// Only the heading of direction counts; it is normalised and then scaled to amount.
		_shake.set(direction).nor().scl(amount);
		_shakeCount = count;
		_shakeMaxCount = count;
	}

	private void updateCamera()
	{
		float x = _cameraPosition.x;
		float y = _cameraPosition.y;
		if (_shakeCount > 0)
		{
			// Even counts push to the positive side and odd counts to the negative side, fading
			// linearly: a count of 4 gives +1, -0.75, +0.5 and -0.25 times the shake vector over
			// four frames.
			float side = (_shakeCount % 2 == 0) ? 1.0f : -1.0f;
			float fade = (float)_shakeCount / _shakeMaxCount;
			x += _shake.x * side * fade;
			y += _shake.y * side * fade;
			_shakeCount--;
		}
		// The shake goes only into the camera and never into _cameraPosition, so it leaves no
		// drift.
		_camera.position.set(x, y, 0);
		_camera.update();
	}

	/**
	 * The constructor already calls GetZoom, so an override runs before the subclass's own fields
	 * are initialised.
	 */
	public float GetZoom() { return 1.0f; }

	public Color GetBackgroundColor() { return Color.BLACK; }

	public String uri() { return ""; }

	public int getCurrentStage() { return 0; }

	// ----------------------------------------------------------------- life cycle

	/**
	 * Loads the level's assets first, then initialises it once; afterwards each call steps the
	 * world, simulates the objects, moves the camera and acts the actors.
	 */
	@Override
	public void act(float delta)
	{
		// Until loading is done, act returns early, with no step, no camera move and no child
		// actors acting.
		if (!_isLoaded)
		{
			if (!_assetsCreated)
			{
				_assetsCreated = true;
				CreateAssets(_levelAssets);
			}
			if (!_levelAssets.update())
				return;
			_isLoaded = true;
			// The base setup runs before Initialize, so the purse and the bounds already exist
			// when the subclass sets up.
			______init();
			Initialize();
		}

		// Once _isGameFinished is true the world stops, but the camera and the actors keep acting.
		if (!_isGameFinished())
			step(delta);

		// With a speed of 60 and a delta of 0.5, the camera moves 30 units.
		float speed = _autoCameraMoveSpeed * delta;
		if (!_enableNoCameraBack || speed > 0)
			_cameraPosition.x += speed;
		updateCamera();

		super.act(delta);
	}

	public LevelAssets GetLevelAssets() { return _levelAssets; }

	public boolean isLoaded() { return _isLoaded; }

	protected void CreateAssets(LevelAssets levelAssets)
	{
	}

	/** Makes the purse from the saved coins, the coin panel, and the bounds unless disabled. */
	protected void ______init()
	{
		_purse = new Purse(_saveGame.GetSavedIntegerValue(TOTAL_COINS));
		// Every purse change is written and flushed at once.
		_purse.addPurseListener(new Purse.IPurseListener()
		{
			@Override
			public void onChangePurse(int coins)
			{
				_saveGame.SaveIntegerValue(TOTAL_COINS, coins);
				_saveGame.Flush();
			}
		});
		_hud.ShowTotalCoinPanel(0, _purse.coins());
		askForGameWorks();

		if (!_disableBounds)
		{
			// createBounds returns null by default, and then no bounds exist; otherwise the
			// bounds' begin contacts go to _onBoundsContact.
			PhysicalObject bounds = createBounds();
			if (bounds != null)
			{
				addObject(bounds, 0);
				bounds.AddContactListener(new IContactListener()
				{
					@Override
					public void beginContact(ContactInfo info)
					{
						_onBoundsContact(info);
					}

					@Override
					public void endContact(ContactInfo info)
					{
					}
				});
			}
		}
	}

	protected abstract void Initialize();

	protected PhysicalObject createBounds() { return null; }

	protected void _onBoundsContact(ContactInfo info)
	{
	}

	protected void Reset()
	{
	}

	protected boolean _isGameFinished() { return false; }

	// ----------------------------------------------------------------- save game

	public void setSaveGame(SaveGame saveGame)
	{
		_saveGame = saveGame;
		// Also points the static Achievements store at this save game, so achievement values are
		// kept in it.
		Achievements.setSaveGame(saveGame);
	}

	public SaveGame getSaveGame() { return _saveGame; }

	public Purse purse() { return _purse; }

	/** Clears the save game (coins, costume, achievements), resets the level and shows 0 coins. */
	public void resetSaveGame()
	{
		// Clearing comes first, so setCoins(0) then makes the purse listener write a total of 0
		// into the emptied save game, and the costume is reapplied from the cleared data.
		_saveGame.Clear();
		_purse.setCoins(0);
		_comboCount = 0;
		Reset();
		CostumeHelper.__applyCostume(this);
		_hud.RemoveComboPanel();
		_hud.ShowTotalCoinPanel(0, 0).setCoins(0);
	}

	// ----------------------------------------------------------------- rules of a shot

	public int comboCount() { return _comboCount; }

	public void applyCoins(int coins)
	{
		_purse.addCoins(coins);
		_hud.ShowTotalCoinPanel(coins, 0);
	}

	public void triggerAchievementUnlock(String id)
	{
		// Raises only a value below 1, so an unlock never lowers a higher value; each write is
		// flushed.
		if (Achievements.getAchievementValue(id) < 1)
			Achievements.setAchievementValue(id, 1);
	}

	public void triggerAchievementIncrement(String id)
	{
		Achievements.setAchievementValue(id, Achievements.getAchievementValue(id) + 1);
	}

	/** A ball passed the basket's top and then its bottom sensor. */
	public void __onGoal(Basket basket, Ball ball)
	{
		// _onGoal raises the combo before the check, so the second goal in a row is the first to
		// call _onComboMulti, passing 2.
		_onSuccess(ball, basket);
		_onGoal(ball);
		if (_comboCount >= 2)
			_onComboMulti(_comboCount);
		_onShotEnded();
	}

	public void __onGround(Ball ball)
	{
		_onMiss(ball);
	}

	public void __onOutside(Ball ball)
	{
		_onMiss(ball);
	}

	private void _onMiss(Ball ball)
	{
		// A ball that already entered the basket is not counted as a miss when it later hits the
		// ground or leaves.
		if (ball.hasEnteredGoal())
			return;
		_onFailed(ball);
		_onShotEnded();
	}

	protected void _onSuccess(Ball ball, Basket basket)
	{
	}

	protected void _onGoal(Ball ball)
	{
		_comboCount++;
		applyCoins(CoinCalculator.GetCoins(ball.ballType()));
		_hud.ShowComboCountPanel(1, 0);
	}

	protected void _onFailed(Ball ball)
	{
		// A miss sets the combo back to 0 and removes its panel.
		_comboCount = 0;
		_hud.RemoveComboPanel();
	}

	protected void _onComboMulti(int comboCount)
	{
	}

	/** The player gets a new ball in its hand, of a type drawn from the stage's loot table. */
	private void _onShotEnded()
	{
		PlayerMachine machine = playerMachine();
		// No new ball is given while the machine is not a BasketballPlayer or still holds a ball.
		if (!(machine instanceof BasketballPlayer) || ((BasketballPlayer)machine).hasBall())
			return;
		BasketballPlayer player = (BasketballPlayer)machine;
		// Only the first loot result is used; the new ball is created at the hand's global
		// position and attached to it.
		BallLootObject loot = (BallLootObject)LootTableCreator.createBallLootTable(getCurrentStage()).GetResult().get(0);
		Vector2 hand = player.getGlobalHandPosition();
		player.attachBall(ObjectCreator.createBall(this, hand.x, hand.y, loot.GetBallType()));
	}

	// ----------------------------------------------------------------- Hud

	@Override
	public void OnBack()
	{
		Gdx.app.exit();
	}

	@Override
	public void OnResetSaveGame()
	{
		resetSaveGame();
	}

	@Override
	public void OnJump()
	{
		if (playerMachine() instanceof BasketballPlayer)
			((BasketballPlayer)playerMachine()).jump();
	}

	@Override
	public void OnKick()
	{
		if (playerMachine() instanceof BasketballPlayer)
			((BasketballPlayer)playerMachine()).throwBall();
	}

	@Override
	public void OnShopOpened()
	{
		// A new CostumeShop is built each time; its show returns null if the shop panel is already
		// up.
		new CostumeShop(this, _hud).show();
	}

	@Override
	public void OnShopClosed()
	{
		_hud.showShopPanel(false);
	}

	// ----------------------------------------------------------------- GameWorks

	/** On the first start the player is asked once whether to sign in; the answer is saved. */
	private void askForGameWorks()
	{
		String answer = _saveGame.GetSavedStringValue(GAMEWORKS_ANSWER);
		// A saved yes signs in again on every start, and any saved answer that is not empty skips
		// the question.
		if (answer.equals(GAMEWORKS_YES))
			GameWorks.signIn();
		if (!answer.equals(""))
			return;
		GameWorksStartPanel panel = _hud.showGameWorksStartPanel(true);
		// Both answers are saved and flushed, so on later starts the panel no longer appears.
		panel.setYesListener(new IYesListener()
		{
			@Override
			public void action()
			{
				GameWorks.signIn();
				saveGameWorksAnswer(GAMEWORKS_YES);
				_hud.showGameWorksStartPanel(false);
			}
		});
		panel.setNoListener(new INoListener()
		{
			@Override
			public void action()
			{
				saveGameWorksAnswer(GAMEWORKS_NO);
				_hud.showGameWorksStartPanel(false);
			}
		});
	}

	private void saveGameWorksAnswer(String answer)
	{
		_saveGame.SaveStringValue(GAMEWORKS_ANSWER, answer);
		_saveGame.Flush();
	}

	/** The GameWorks panel, opened from the shop: sign in or out, leaderboard, achievements. */
	public void showGameWorksPanel()
	{
		GameWorksPanel panel = _hud.showGameWorksPanel(true);
		if (panel == null)
			return;
		panel.setAsSignedIn(GameWorks.isSignedIn());
		panel.setYesListener(new IYesListener()
		{
			@Override
			public void action()
			{
				// Signing in or out here also rewrites the saved answer, so the next start follows
				// it.
				GameWorks.signIn();
				saveGameWorksAnswer(GAMEWORKS_YES);
				_hud.GetGameWorksPanel().setAsSignedIn(true);
			}
		});
		panel.setNoListener(new INoListener()
		{
			@Override
			public void action()
			{
				GameWorks.signOut();
				saveGameWorksAnswer(GAMEWORKS_NO);
				_hud.GetGameWorksPanel().setAsSignedIn(false);
			}
		});
		panel.setGameWorksPanelListener(new GameWorksPanel.IGameWorksPanelListener()
		{
			@Override
			public void OnShowLeaderboard()
			{
				GameWorks.showLeaderboard();
			}

			@Override
			public void OnShowAchievements()
			{
				GameWorks.showAchievements();
			}

			@Override
			public void OnClosePanel()
			{
				_hud.showGameWorksPanel(false);
			}
		});
	}
}
