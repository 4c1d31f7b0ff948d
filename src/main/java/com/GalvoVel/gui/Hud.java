/*
 * Builds and runs the game's on-screen interface: a scene2d Stage whose single main group is sized
 * to a 360 by 480 native space and scaled to fit the screen, holding stacked layers for the hit
 * flash, overlays and achievement messages plus the kick, jump and shop buttons. Each frame the
 * caller runs act, which ages floating hit texts, ticks the achievement task handler and advances
 * the stage, and then draw. The show and hide methods create a panel on demand, keep it in a field
 * and remove it again, and some of them close the shop or exit panel first. Game logic hears about
 * jump, kick, shop, back and reset events through registered IHudListener callbacks. Coin and
 * combo amounts wait in counters that per-panel actions drain into the panels over time.
 */
package com.GalvoVel.gui;

import aurelienribon.tweenengine.equations.Sine;

import com.GalvoVel.achievements.Achievement;
import com.GalvoVel.achievements.AchievementEffect;
import com.GalvoVel.achievements.AchievementMessageDisplay;
import com.GalvoVel.achievements.AchievementMessageTask;
import com.GalvoVel.achievements.Context;
import com.GalvoVel.actions.MoveEffect;
import com.GalvoVel.actions.SimpleTimer;
import com.GalvoVel.actions.Timer;
import com.GalvoVel.assets.Assets;
import com.GalvoVel.entities.PooledTextActor;
import com.GalvoVel.entities.PooledTextActorPool;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.INoListener;
import com.GalvoVel.gui.comps.IYesListener;
import com.GalvoVel.gui.comps.ResetDialog;
import com.GalvoVel.gui.panels.ExitPanel;
import com.GalvoVel.gui.shop.BuyPanel;
import com.GalvoVel.gui.shop.ItemInfo;
import com.GalvoVel.gui.shop.Shop;
import com.GalvoVel.render.OnHitActor;
import com.GalvoVel.sound.SoundObject;
import com.GalvoVel.tasksystem.TaskHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

//Heads-Up-Display
public class Hud implements InputProcessor {

	private Stage _stage = null;
	/**
	 * Uses the native 360 by 480 coordinate space; every position set on its descendants is in
	 * these units, before the group's scale is applied.
	 */
	private Group _mainGroup = null;

	private boolean _autoScale = true;
	/**
	 * Stays 1 unless _autoScale is set, in which case the constructor replaces it with the smaller
	 * of the two screen-to-native ratios.
	 */
	private float _scale = 1;

	// hit effect
	private OnHitActor _onHitActor = null;

	// retrybt
	private Button _retryButton = null;
	/**
	 * Non-null while a slide in or out is set up; the show and hide paths refuse to start a new
	 * slide while this one is still running, and its finish callback clears it.
	 */
	private MoveEffect _retryPanelMoveEffect = null;

	// stagebt
	private Button _stageButton = null;
	private MoveEffect _stagePanelMoveEffect = null;

	/**
	 * Children draw in the order they were added, so the layers stack from _onHitActor at the
	 * bottom through _touchOverlay, _overlay, _overlay2 and the achievement layer; panels added
	 * straight to _mainGroup later land above all of them.
	 */
	private Group _touchOverlay = null;
	private Group _overlay = null;
	private Group _overlay2 = null;

	/**
	 * Length in seconds of the slide used by both the retry and the stage button.
	 */
	private float _guiMoveDuration = 0.25f; // secs

	private ResetDialog _resetDialog = null;

	/**
	 * Copied, never modified, when getLastTouchPosition_stage converts it out of _toucher's local
	 * space.
	 */
	private Vector2 _lastTouchPos = new Vector2();

	// achievements
	private AchievementEffect _achievementEffect = null;
	private AchievementMessageDisplay _achievementMessageDisplay = null;
	private Group _achievementLayer = null;
	/**
	 * Public so outside code can reach the task list; act ticks it once per frame with _context.
	 */
	public TaskHandler<Context> _achievementHandler = null;

	private List<IHudListener> _hudListener = null;

	// objcts that sends the events.
	private Actor _toucher = null;

	/**
	 * Passed to every achievement task on each frame; its _hud back-reference gives tasks a way to
	 * reach this object.
	 */
	private Context _context = null;

	// total coin panel
	private CoinPanel _totalCoinPanel = null;
	/**
	 * Coins queued but not yet shown; ShowTotalCoinPanel adds to it and the panel's action moves
	 * it into the panel a tick at a time.
	 */
	private int _tmpCoinCount = 0;

	// combo coin panel
	private CoinPanel _comboPanel = null;
	/**
	 * Same queue as _tmpCoinCount, but feeding the combo panel.
	 */
	private int _tmpComboCount = 0;

	private ExitPanel _exitPanel = null;

	// jump and kick button
	private Button _jumpButton = null;
	private Button _kickButton = null;
	private Button _shopButton = null;
	// gui height from the actual bottom of the screen
	private int _buttonHeight = 42;
	/**
	 * Offset of the coin and combo panels above the visible bottom edge, in native units; the
	 * button row sits at _buttonHeight units from the bottom of the group.
	 */
	private int _displayHeight = 2;

	// sounds
	private SoundObject _coining_soundObject = null;

	// floating hit texts
	private Pool<PooledTextActor> _pooledTextActorPool = null;
	/**
	 * Floating texts still on screen; handleHitText ages them and hands each back to
	 * _pooledTextActorPool when its time runs out.
	 */
	private List<PooledTextActor> _hitTextActors = null;

	// shop
	private boolean _enableShop = true;
	/**
	 * Null whenever the shop is closed; showShopPanel creates and removes it.
	 */
	private Shop _shop = null;
	private BuyPanel _buyPanel = null;

	// GameWorks start panel
	private GameWorksStartPanel _gameWorksStartPanel = null;

	// GameWorks panel
	private GameWorksPanel _gameWorksPanel = null;

	/**
	 * Sets up scaling, the stage and its layers, then the buttons. Worked scale for a 1280 by 720
	 * screen: width ratio 1280/360 = 3.56, height ratio 720/480 = 1.5, so the scale is 1.5, the
	 * group draws 540 wide, and x = 640 - 270 = 370 centres it; the y is left at 0, so the group
	 * sits on the bottom edge.
	 */
	public Hud() {

		_context = new Context();
		// Achievement tasks get this Hud through the context, so the link is made before any task
		// can run.
		_context._hud = this;

		_hudListener = new ArrayList<IHudListener>();
		_pooledTextActorPool = new PooledTextActorPool(20);
		_hitTextActors = new ArrayList<PooledTextActor>();

		float screen_width = Gdx.graphics.getWidth();
		float screen_height = Gdx.graphics.getHeight();

		int window_width = Gdx.app.getGraphics().getWidth();
		int window_height = Gdx.app.getGraphics().getHeight();

		float native_width = 360;
		float native_height = 480;

		if (_autoScale == true) {
			float scale_width = screen_width / native_width;
			float scale_height = screen_height / native_height;
			_scale = Math.min(scale_width, scale_height);
		}

		_spriteBatch = new SpriteBatch();
		_camera = new OrthographicCamera();
		// The viewport's world size is the window size in pixels, so stage units match screen
		// pixels and _scale alone maps native units onto the screen.
		Viewport viewport = new FillViewport(window_width, window_height);
		viewport.setCamera(_camera);
		_stage = new Stage(viewport, _spriteBatch);
		_stage.setViewport(viewport);

		_mainGroup = new Group();
		if (_autoScale == true) {
			_mainGroup.setWidth(native_width);
			_mainGroup.setHeight(native_height);
			_mainGroup.setScale(_scale);
			_mainGroup.setX((screen_width / 2) - ((_mainGroup.getWidth() * _mainGroup.getScaleX()) / 2));
		}

		_stage.addActor(_mainGroup);

		// Covers the whole native area and is added first, so the red hit flash draws beneath
		// every other layer.
		_onHitActor = new OnHitActor(native_width, native_height, Color.RED);
		_mainGroup.addActor(_onHitActor);

		_touchOverlay = new Group();
		_mainGroup.addActor(_touchOverlay);

		_overlay = new Group();
		_mainGroup.addActor(_overlay);

		_overlay2 = new Group();
		_mainGroup.addActor(_overlay2);

		// achievements
		_achievementLayer = new Group();
		_mainGroup.addActor(_achievementLayer);
		_achievementHandler = new TaskHandler<Context>();

		// The buttons go into _overlay and _overlay2, so this has to run after those groups exist.
		CreateButtons();

		Sound tmpSound = Assets.GetInstance().get(
				"sounds/coining.ogg");
		_coining_soundObject = new SoundObject(tmpSound);
	}

	/**
	 * Lays out the button row at y = _buttonHeight: kick at x 40, jump 100 units to the right of
	 * kick's scaled right edge, and shop centred in that gap. If kick's unscaled width is w, jump
	 * starts at 40 + 5w + 100 and the shop's centre is at 40 + 5w + 50.
	 */
	private void CreateButtons() {
		// put kick button to bottom_left
		_kickButton = new Button(Assets.GetInstance().GetImageTextureAtlas(),
				"btnthrowidle", "btnthrowpressed");
		_kickButton.setScale(5);
		_kickButton.setX(40);
		_kickButton.setY(_buttonHeight);
		_overlay.addActor(_kickButton);

		// put jump button to bottom_right
		_jumpButton = new Button(Assets.GetInstance().GetImageTextureAtlas(),
				"btnjumpidle", "btnjumppressed");
		_jumpButton.setScale(5);
		_jumpButton.setY(_buttonHeight);
		_jumpButton.setX(_kickButton.getX() + _kickButton.getWidth()
				* _kickButton.getScaleX() + 100);
		_overlay.addActor(_jumpButton);

		_jumpButton.AddButtonListener(new Button.IButtonListener() {

			@Override
			public void OnPressed(Button _this_button) {

				// cancel event if a panels visible.
				if (_exitPanel != null || _gameWorksStartPanel != null
						|| _gameWorksPanel != null)
					return;

				// Listeners are called in the order they were registered.
				for (IHudListener data : _hudListener) {
					data.OnJump();
				}
			}

			@Override
			public void OnDown(Button _this_button) {
			}

			@Override
			public void OnUp(Button _this_button) {
			}

			@Override
			public void OnHold(Button _this_button, float delta) {
			}
		});
		_kickButton.AddButtonListener(new Button.IButtonListener() {

			@Override
			public void OnPressed(Button _this_button) {

				// cancel event if a panels visible.
				if (_exitPanel != null || _gameWorksStartPanel != null
						|| _gameWorksPanel != null)
					return;

				for (IHudListener data : _hudListener) {
					data.OnKick();
				}
			}

			@Override
			public void OnDown(Button _this_button) {
			}

			@Override
			public void OnUp(Button _this_button) {
			}

			@Override
			public void OnHold(Button _this_button, float delta) {
			}
		});

		// shop button
		if (_enableShop == true) {

			// The shop button acts as a toggle: its _pressed flag decides whether listeners hear
			// OnShopOpened or OnShopClosed. The handler only sends the event; it does not call
			// showShopPanel itself.
			_shopButton = new Button(Assets.GetInstance()
					.GetImageTextureAtlas(), "skillbtn_g", "skillbtn");
			_shopButton._raster = true;
			_shopButton.setScale(5);

			float x1 = _kickButton.getX() + _kickButton.getWidth()
					* _kickButton.getScaleX();
			float x2 = _jumpButton.getX();
			// Midpoint between kick's right edge (x1) and jump's left edge (x2); the shop's scaled
			// half-width is taken off so the button is centred on it.
			float x3 = x1 + ((x2 - x1) * 0.5f);

			_shopButton.setX(x3 - ((_shopButton.getWidth() * _shopButton
					.getScaleX()) / 2));

			_shopButton.setY(_buttonHeight);
			_overlay2.addActor(_shopButton);
			_shopButton.AddButtonListener(new Button.IButtonListener() {

				@Override
				public void OnPressed(Button _this_button) {
					// cancel event if a panels visible.
					if (_gameWorksStartPanel != null
							|| _gameWorksPanel != null || _exitPanel != null) {
						// Clears the toggle so a press that was blocked leaves the button in its
						// closed state.
						_this_button._pressed = false;
						return;
					}

					if (_this_button._pressed == true) {
						for (IHudListener data : _hudListener) {
							data.OnShopOpened();
						}
					} else {
						for (IHudListener data : _hudListener) {
							data.OnShopClosed();
						}
					}
				}

				@Override
				public void OnDown(Button _this_button) {
				}

				@Override
				public void OnUp(Button _this_button) {
				}

				@Override
				public void OnHold(Button _this_button, float delta) {
				}

			});

		}

	}

	public BuyPanel ShowBuyPanel(boolean visible) {
		return ShowBuyPanel(visible, null);
	}

	/**
	 * Returns the panel only on the call that creates it; a show while a panel already exists and
	 * every hide return null. Centred in native space: at scale 2, x = 180 - width. It goes
	 * straight into _mainGroup, so it draws above every layer.
	 */
	public BuyPanel ShowBuyPanel(boolean visible, ItemInfo item_data) {
		BuyPanel tmpBuyPanel = null;

		if (visible == true) {
			if (_buyPanel == null) {
				TextureAtlas imageTextureAtlas = Assets.GetInstance()
						.GetImageTextureAtlas();
				BitmapFont bitmapFont = Assets.GetInstance().GetBitmapFont();

				_buyPanel = new BuyPanel(imageTextureAtlas, bitmapFont,
						item_data);
				_buyPanel.setScale(2);
				float x = ((_mainGroup.getWidth() / 2) - ((_buyPanel.getWidth() * _buyPanel
						.getScaleX()) / 2));
				float y = ((_mainGroup.getHeight() / 2) - ((_buyPanel
						.getHeight() * _buyPanel.getScaleY()) / 2));
				_buyPanel.setX(x);
				_buyPanel.setY(y);
				_mainGroup.addActor(_buyPanel);

				tmpBuyPanel = _buyPanel;
			}
		} else {
			if (_buyPanel != null) {

				_buyPanel.remove();
				_buyPanel = null;
			}
		}

		return tmpBuyPanel;
	}

	public Shop shop() {
		return _shop;
	}

	/**
	 * Lazily creates the shop with 12 bars per page in a grid 3 wide (so 4 rows), at scale 4,
	 * centred and raised 6 units, opened at page 0 on _overlay. It returns the shop only on the
	 * call that creates it, and sets the shop button's _pressed flag to match whether the shop is
	 * open.
	 */
	public Shop showShopPanel(boolean visible) {
		Shop tmp_shop = null;

		if (visible == true) {
			if (_shop == null) {
				TextureAtlas imageTextureAtlas = Assets.GetInstance()
						.GetImageTextureAtlas();
				BitmapFont bitmapFont = Assets.GetInstance().GetBitmapFont();

				_shop = new Shop(imageTextureAtlas, bitmapFont) {

					@Override
					public int GetTotalBarsOnPage() {
						return 4 * 3;
					}

					@Override
					public int GetTotalBarsInWidth() {
						return 3;
					}
				};
				_shop.setScale(4);
				float x = ((_mainGroup.getWidth() / 2) - ((_shop.getWidth() * _shop
						.getScaleX()) / 2));
				float y = ((_mainGroup.getHeight() / 2) - ((_shop.getHeight() * _shop
						.getScaleY()) / 2)) + 6;
				_shop.setX(x);
				_shop.setY(y);
				_shop.SetPage(0);
				_overlay.addActor(_shop);

				// set the button state
				_shopButton._pressed = true;

				tmp_shop = _shop;
			}
		} else {
			if (_shop != null) {

				// The buy panel is closed first so it never outlives the shop it was opened from.
				ShowBuyPanel(false);

				_shop.remove();
				_shop = null;

				// set the button state
				_shopButton._pressed = false;

			}
		}

		return tmp_shop;
	}

	/**
	 * Makes a 400 by 240 group (320 times 1.25) at scale 2; the group is not added to any parent
	 * here.
	 */
	private Group CreateTouchOverlay() {
		Group tmpGroup = new Group();
		tmpGroup.setWidth(320 * 1.25f);
		tmpGroup.setHeight(240);
		tmpGroup.setScale(2);

		return tmpGroup;
	}

	public void CreateHit(String text, Color color) {
		CreateHit(text, color, 0);
	}

	/**
	 * Takes a text actor from the pool and launches it from near the top centre: the stage point
	 * (width/2, height) is mapped into _mainGroup space, then lowered by the text's scaled height
	 * plus 150 and raised by yOffset. The text starts at scale 2 and is coloured by the lerp in
	 * handleHitText from the next frame on; the red set here only holds until then.
	 */
	public void CreateHit(String text, Color color, float yOffset) {
		// get an instance from the pool
		PooledTextActor tmpTextActor = _pooledTextActorPool.obtain();
		// reset the textActor
		tmpTextActor.setAlignment(Align.center);
		tmpTextActor.setColor(1, 0, 0, 1);
		tmpTextActor.setText(text);
		tmpTextActor.setTouchable(Touchable.disabled);
		tmpTextActor._from_scale = 2;

		Vector2 center = _mainGroup.stageToLocalCoordinates(new Vector2(
				_stage.getWidth() / 2, _stage.getHeight()));
		tmpTextActor.setX(center.x);
		tmpTextActor.setY((center.y - tmpTextActor.getHeight()
				* tmpTextActor.getScaleY()) - 150 + yOffset);

		tmpTextActor._maxTime = 1.5f;
		tmpTextActor._time = tmpTextActor._maxTime;
		// MathUtils.random with int bounds returns an int from 10 to 15 inclusive, so the drift
		// speed is a whole number of units per second.
		tmpTextActor._speed = MathUtils.random(10, 15);
		tmpTextActor._to_scale = 1;
		tmpTextActor.setScale(tmpTextActor._from_scale);
		tmpTextActor.setOrigin(5, 5);
		tmpTextActor._from_color.set(color);
		// The end colour is the same colour with alpha 0, so the text fades out without changing
		// hue.
		tmpTextActor._to_color.set(color).a = 0;

		// A random whole-degree heading turned into a unit vector; for example 90 degrees gives
		// (0, 1), a straight upward drift.
		float degres = MathUtils.random(0, 360);
		float dx = (float) Math.cos(Math.toRadians(degres));
		float dy = (float) Math.sin(Math.toRadians(degres));

		tmpTextActor._direction.set(dx, dy);

		_overlay.addActor(tmpTextActor);

		_hitTextActors.add(tmpTextActor);
	}

	/**
	 * Runs over the list backwards so removing the current entry does not skip the next one. srv
	 * is the fraction of life left, time/maxTime, running from 1 down to 0. With maxTime 1.5 and
	 * time 0.75, srv is 0.5: the colour is halfway from transparent to full, and the scale is 2 +
	 * (1 - 2) * 0.5 = 1.5.
	 */
	private void handleHitText(float delta) {
		PooledTextActor tmpTextActor = null;
		float srv = 0;
		Color tmpColor;
		for (int i = _hitTextActors.size() - 1; i >= 0; i--) {
			tmpTextActor = _hitTextActors.get(i);

			tmpTextActor._time -= delta;

			srv = tmpTextActor._direction.x * tmpTextActor._speed * delta;
			tmpTextActor.setX(tmpTextActor.getX() + srv);

			srv = tmpTextActor._direction.y * tmpTextActor._speed * delta;
			tmpTextActor.setY(tmpTextActor.getY() + srv);

			srv = (1f / tmpTextActor._maxTime * tmpTextActor._time);

			tmpColor = tmpTextActor.getColor();
			// getColor returns the actor's own Color, which is overwritten in place: it starts
			// from _to_color and is lerped toward _from_color by srv, so srv 1 gives full colour
			// and srv 0 gives transparent.
			tmpColor.set(tmpTextActor._to_color).lerp(tmpTextActor._from_color,
					srv);
			tmpTextActor.setColor(tmpColor);

			float scaleValue = tmpTextActor._from_scale
					+ ((tmpTextActor._to_scale - tmpTextActor._from_scale) * (1 - srv));
			tmpTextActor.setScale(scaleValue);

			// Once the time runs out the actor is taken out of the list and off the stage before
			// it goes back to the pool, so a reused instance starts detached.
			if (tmpTextActor._time < 0) {

				tmpTextActor._time = 0;

				_hitTextActors.remove(tmpTextActor);
				tmpTextActor.remove();

				// free the text actor
				tmpTextActor.free();
			}
		}
	}

	/**
	 * Hit texts and achievement tasks update before the stage, so the stage then runs actions on
	 * positions and tasks from this frame.
	 */
	public void act(float delta) {
		handleHitText(delta);
		_achievementHandler.OnFrame(_context, delta);

		_stage.act(delta);
	}

	public void draw(float delta) {
		_stage.draw();
	}

	/**
	 * Returns the stage typed as an InputProcessor, so input can be routed to its buttons and
	 * panels.
	 */
	public InputProcessor stage() {
		return _stage;
	}

	/**
	 * The stage was given this batch in its constructor, so the stage does not own it; the batch
	 * has to be disposed here on its own.
	 */
	public void dispose() {
		_onHitActor.dispose();
		_stage.dispose();
		_spriteBatch.dispose();
	}

	public void OnHit() {
		_onHitActor.SetValue(0.5f);
	}

	/**
	 * Slides the retry button in from below or back out. Shown, it goes from y = -height - 50 to y
	 * = height + 10 using the unscaled height; for a height of 20 that is -70 to 30. Hidden, it
	 * slides from its current spot back to -height - 50, and the finish callback removes it. Both
	 * directions are ignored while a slide is still running.
	 */
	public Button ShowRetryButton(boolean visible) {
		float guiDown = -50;

		if (visible == true) {
			if (_retryButton == null
					&& (_retryPanelMoveEffect == null || _retryPanelMoveEffect
							.IsRunning() == false)) {
				_retryButton = new Button(Assets.GetInstance()
						.GetImageTextureAtlas(), "retrybtn", "retrybtn");
				_retryButton.setScale(2.5f);
				float x = (_mainGroup.getWidth() / 2)
						- ((_retryButton.getWidth() * _retryButton.getScaleX()) / 2);
				float y = _retryButton.getHeight() + 10;

				_retryPanelMoveEffect = new MoveEffect(new Vector2(x,
						-_retryButton.getHeight() + guiDown), new Vector2(x, y),
						_guiMoveDuration, Sine.IN, 0.3f);
				_retryPanelMoveEffect
						.AddMoveEffectListener(new MoveEffect.IMoveEffectListener() {

							@Override
							public void OnFinished() {
								_retryButton
										.removeAction(_retryPanelMoveEffect);
								_retryPanelMoveEffect = null;
							}
						});

				_retryButton.addAction(_retryPanelMoveEffect);

				_retryPanelMoveEffect.start();

				_overlay.addActor(_retryButton);

				_retryButton.AddButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button _this_button) {

					}

					@Override
					public void OnDown(Button _this_button) {

					}

					@Override
					public void OnUp(Button _this_button) {

					}

					@Override
					public void OnHold(Button _this_button, float delta) {
					}
				});

				// Only the call that creates the button returns it; the path below returns null on
				// hide and whenever a show is refused.
				return _retryButton;
			}

		} else {

			if (_retryButton != null
					&& (_retryPanelMoveEffect == null || _retryPanelMoveEffect
							.IsRunning() == false)) {

				_retryPanelMoveEffect = new MoveEffect(new Vector2(
						_retryButton.getX(), _retryButton.getY()),
						new Vector2(_retryButton.getX(), -_retryButton
								.getHeight() + guiDown), _guiMoveDuration,
						Sine.IN, 0.3f);
				_retryButton.addAction(_retryPanelMoveEffect);
				_retryPanelMoveEffect
						.AddMoveEffectListener(new MoveEffect.IMoveEffectListener() {

							@Override
							public void OnFinished() {

								_retryButton
										.removeAction(_retryPanelMoveEffect);
								_retryPanelMoveEffect = null;

								_retryButton.remove();
								_retryButton = null;
							}
						});

				_retryPanelMoveEffect.start();
			}
		}

		return null;
	}

	/**
	 * Same pattern as ShowRetryButton, but from above: guiDown is 480 + 50 = 530, so the button
	 * enters from y = 530 - height and stops 20 units below the top, at 480 - 2.5 * height - 20.
	 * For a height of 20 that is 510 down to 410. Hiding slides it back up to 530 - height before
	 * removing it.
	 */
	public Button ShowBasesButton(boolean visible) {
		float guiDown = _mainGroup.getHeight() + 50;

		if (visible == true) {
			if (_stageButton == null
					&& (_stagePanelMoveEffect == null || _stagePanelMoveEffect
							.IsRunning() == false)) {
				_stageButton = new Button(Assets.GetInstance()
						.GetImageTextureAtlas(), "stageupbtn", "stagedownbtn");
				_stageButton._raster = true;
				_stageButton.setScale(2.5f);
				float x = (_mainGroup.getWidth() / 2)
						- ((_stageButton.getWidth() * _stageButton.getScaleX()) / 2);
				float y = _mainGroup.getHeight() - _stageButton.getHeight()
						* _stageButton.getScaleY() - 20;

				_stagePanelMoveEffect = new MoveEffect(new Vector2(x,
						-_stageButton.getHeight() + guiDown), new Vector2(x, y),
						_guiMoveDuration, Sine.IN, 0.3f);
				_stagePanelMoveEffect
						.AddMoveEffectListener(new MoveEffect.IMoveEffectListener() {

							@Override
							public void OnFinished() {
								_stageButton
										.removeAction(_stagePanelMoveEffect);
								_stagePanelMoveEffect = null;
							}
						});

				_stageButton.addAction(_stagePanelMoveEffect);

				_stagePanelMoveEffect.start();

				_overlay.addActor(_stageButton);

				_stageButton.AddButtonListener(new Button.IButtonListener() {

					@Override
					public void OnPressed(Button _this_button) {

					}

					@Override
					public void OnDown(Button _this_button) {

					}

					@Override
					public void OnUp(Button _this_button) {

					}

					@Override
					public void OnHold(Button _this_button, float delta) {
					}
				});

				return _stageButton;
			}

		} else {

			if (_stageButton != null
					&& (_stagePanelMoveEffect == null || _stagePanelMoveEffect
							.IsRunning() == false)) {

				_stagePanelMoveEffect = new MoveEffect(new Vector2(
						_stageButton.getX(), _stageButton.getY()), new Vector2(
						_stageButton.getX(), -_stageButton.getHeight()
								+ guiDown), _guiMoveDuration, Sine.IN, 0.3f);
				_stageButton.addAction(_stagePanelMoveEffect);
				_stagePanelMoveEffect
						.AddMoveEffectListener(new MoveEffect.IMoveEffectListener() {

							@Override
							public void OnFinished() {

								_stageButton
										.removeAction(_stagePanelMoveEffect);
								_stagePanelMoveEffect = null;

								_stageButton.remove();
								_stageButton = null;
							}
						});

				_stagePanelMoveEffect.start();
			}
		}

		return null;
	}

	/**
	 * Called by the exit panel's accept button; every registered listener gets OnBack in
	 * registration order.
	 */
	public void notifyBack() {
		for (IHudListener listener : _hudListener) {
			listener.OnBack();
		}
	}

	/**
	 * The list allows duplicates, so a listener added twice is called twice, and one remove takes
	 * out only one entry. Listeners must not add or remove listeners from inside a callback,
	 * because the for-each loops over this ArrayList would then throw
	 * ConcurrentModificationException.
	 */
	public void AddHudListener(IHudListener listener) {
		_hudListener.add(listener);
	}

	public void RemoveHudListener(IHudListener listener) {
		_hudListener.remove(listener);
	}

	/**
	 * Callbacks the Hud sends out: OnJump and OnKick from the action buttons, OnShopOpened and
	 * OnShopClosed from the shop toggle, OnBack from the exit panel's accept button, and
	 * OnResetSaveGame from the reset dialog's yes choice.
	 */
	public static interface IHudListener {
		public void OnBack();

		public void OnResetSaveGame();

		public void OnJump();

		public void OnKick();

		public void OnShopOpened();

		public void OnShopClosed();
	}

	/**
	 * Every InputProcessor method returns false, so this object marks no event as handled and
	 * input goes on to the next processor; the UI reacts to input through the stage instead.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public ResetDialog GetResetDialog() {
		return _resetDialog;
	}

	/**
	 * Shows a centred reset dialog at scale 3 on top of _mainGroup. Yes closes the dialog before
	 * telling listeners, so they already see it gone, and No only closes it. Repeated show or hide
	 * calls do nothing.
	 */
	public void showResetMenu(boolean visible) {

		if (visible == true) {
			if (_resetDialog == null) {
				ResetDialog tmpResetDialog = new ResetDialog();
				tmpResetDialog.AddYesListener(new IYesListener() {

					@Override
					public void action() {
						showResetMenu(false);

						for (IHudListener data : _hudListener) {
							data.OnResetSaveGame();
						}
					}
				});
				tmpResetDialog.AddNoListener(new INoListener() {

					@Override
					public void action() {
						showResetMenu(false);
					}
				});

				tmpResetDialog.setScale(3);

				tmpResetDialog.setX(_mainGroup.getWidth() / 2
						- (tmpResetDialog.getWidth() * tmpResetDialog
								.getScaleX()) / 2);
				tmpResetDialog.setY(_mainGroup.getHeight() / 2
						- (tmpResetDialog.getHeight() * tmpResetDialog
								.getScaleY()) / 2);
				_mainGroup.addActor(tmpResetDialog);

				_resetDialog = tmpResetDialog;
			}
		} else {
			if (_resetDialog != null) {

				_resetDialog.remove();
				_resetDialog = null;
			}
		}
	}

	/**
	 * The layer returned is the same one that holds the shop button, the coin panels, and the exit
	 * and GameWorks panels.
	 */
	public Group GetLoadingOverlay() {
		return _overlay2;
	}

	/**
	 * Holds the effect of the most recently created message display; hiding the display does not
	 * clear it.
	 */
	public AchievementEffect GetAchievementEffect() {
		return _achievementEffect;
	}

	public void ShowAchievementMessageDisplay(boolean visible) {
		ShowAchievementMessageDisplay(visible, null);
	}

	/**
	 * Shows one achievement message at a time, centred on the bottom of the stage in
	 * achievement-layer coordinates and ignoring touch; further show calls do nothing while it is
	 * up. The effect is told not to remove the actor, so its finish callback hides the display and
	 * calls the hide path, which detaches it and clears the field.
	 */
	public void ShowAchievementMessageDisplay(boolean visible,
			Achievement achievement) {

		if (visible == true) {
			if (_achievementMessageDisplay == null) {
				TextureAtlas imageTextureAtlas = Assets.GetInstance()
						.GetImageTextureAtlas();
				BitmapFont bitmapFont = Assets.GetInstance().GetBitmapFont();

				_achievementMessageDisplay = new AchievementMessageDisplay(
						imageTextureAtlas, bitmapFont, achievement);
				_achievementMessageDisplay.setScale(3);

				Vector2 center = _achievementLayer.stageToLocalCoordinates(new Vector2(
						_stage.getWidth() / 2, 0));
				_achievementMessageDisplay.setX(center.x
						- (_achievementMessageDisplay.getWidth() * _achievementMessageDisplay
								.getScaleX()) / 2);
				_achievementMessageDisplay.setY(center.y);
				_achievementMessageDisplay.setTouchable(Touchable.disabled);

				AchievementEffect tmpEffect = new AchievementEffect(
						new Vector2(0, -50), 0.3f, Sine.OUT, 3);
				tmpEffect._removeActorOnFinished = false;
				tmpEffect.AddTransitionEffectListener(new AchievementEffect.ITransitionEffectListener() {

					@Override
					public void OnFinished() {
						_achievementMessageDisplay.setVisible(false);
						ShowAchievementMessageDisplay(false);
					}
				});
				_achievementEffect = tmpEffect;

				_achievementMessageDisplay.addAction(_achievementEffect);
				_achievementEffect.start(false);

				_achievementLayer.addActor(_achievementMessageDisplay);
			}
		} else {
			if (_achievementMessageDisplay != null) {

				_achievementMessageDisplay.remove();
				_achievementMessageDisplay = null;
			}
		}
	}

	public Stage getStage() {
		return _stage;
	}

	/**
	 * A task already in the handler is not added again; added tasks run from act through OnFrame.
	 */
	public void AddAchievementMessage(AchievementMessageTask achievement) {

		if (_achievementHandler.ContainsTask(achievement) == false) {
			_achievementHandler.AddTask(achievement);
		}
	}

	/**
	 * A copy is converted, because localToStageCoordinates writes its result back into the vector
	 * passed in. This needs _toucher to be non-null.
	 */
	public Vector2 getLastTouchPosition_stage() {
		return _toucher.localToStageCoordinates(new Vector2(_lastTouchPos));
	}

	/**
	 * The FillViewport renders through this camera.
	 */
	public OrthographicCamera _camera;
	private SpriteBatch _spriteBatch;

	/**
	 * Maps the stage's bottom-left corner into _mainGroup space, so the panel stays _displayHeight
	 * units above the visible bottom edge whatever the group's offset and scale; x is fixed at 26
	 * native units.
	 */
	private void updateTotalCoinPanelPosition() {
		Vector2 tmpVec = _mainGroup.stageToLocalCoordinates(new Vector2(0, 0));
		_totalCoinPanel.setX(26);
		_totalCoinPanel.setY(tmpVec.y + _displayHeight);
	}

	/**
	 * Only the y of the mapped bottom-right corner is used; x is fixed at 216 native units.
	 */
	private void updateComboPanelPosition() {
		Vector2 tmpVec = _mainGroup.stageToLocalCoordinates(new Vector2(
				_stage.getWidth(), 0));
		_comboPanel.setX(216);
		_comboPanel.setY(tmpVec.y + _displayHeight);
	}

	/**
	 * Does nothing if there is no panel. _tmpCoinCount is left as it is, so coins still queued
	 * carry over to the next panel.
	 */
	public void RemoveTotalCoinPanel() {
		if (_totalCoinPanel == null)
			return;

		_totalCoinPanel.remove();
		_totalCoinPanel = null;
	}

	/**
	 * Adds count to the queue every call, but builds the panel only once, so adjustBy counts only
	 * on the creating call. The panel's action returns false, so it runs every frame for as long
	 * as the panel is attached.
	 */
	public CoinPanel ShowTotalCoinPanel(int count, int adjustBy) {
		_tmpCoinCount += count;

		if (_totalCoinPanel == null) {
			_totalCoinPanel = new CoinPanel(adjustBy);
			_totalCoinPanel.setScale(3.5f);

			_totalCoinPanel.addAction(new Action() {

				private final float _baseTimerSpeed = 10;
				private Timer _timerTick = new Timer(_baseTimerSpeed, -1, true);
				private SimpleTimer _timerEnd = new SimpleTimer(1);

				private float _canPlaySoundTimer = 0;
				private float _canPlaySoundTimerSpeed = 20;

				@Override
				public boolean act(float delta) {

					updateTotalCoinPanelPosition();

					if (_tmpCoinCount <= 0) {

						if (_totalCoinPanel != null) {

							_timerEnd.update(delta);
						}
					} else {

						_canPlaySoundTimer -= delta * _canPlaySoundTimerSpeed;

						// Tick speed grows with the backlog: with 50 queued, 10/50 = 0.2, inverted
						// to 5, times 1000 gives 5000, so larger queues drain faster. This branch
						// only runs when the count is positive, so the division is never by zero.
						float x = (_baseTimerSpeed / _tmpCoinCount);
						x = 1 / x;

						_timerTick.SetSpeed(x * 1000);
						long tick_value = _timerTick.update(delta);
						if (tick_value > 0) {
							_tmpCoinCount -= tick_value;
							_totalCoinPanel.addCoins((int) tick_value);

							// sound cooldown
							if (_canPlaySoundTimer < 0) {
								// The cooldown goes back to 1 and falls at 20 per second, so it
								// drops below zero again after about 0.05 seconds.
								_canPlaySoundTimer = 1;
							}
						}
					}

					return false;
				}
			});

			_totalCoinPanel.setTouchable(Touchable.disabled);

			_overlay2.addActor(_totalCoinPanel);
		}

		return _totalCoinPanel;
	}

	public ExitPanel GetExitPanel() {
		return _exitPanel;
	}

	/**
	 * Closes the shop and then shows a centred exit panel at scale 2 on _overlay2; while it
	 * exists, the jump, kick and shop buttons are blocked. Accept sends OnBack and Denied closes
	 * the panel, both when the button is released (OnUp), not on press. The panel is returned only
	 * on the call that creates it.
	 */
	public ExitPanel showExitPanel(boolean visible) {
		ExitPanel tmp = null;

		if (visible == true) {
			if (_exitPanel == null) {
				// hide the shop panel, if visible.
				showShopPanel(false);

				_exitPanel = new ExitPanel();
				_exitPanel.setScale(2);
				float x = ((_mainGroup.getWidth() / 2) - ((_exitPanel.getWidth() * _exitPanel
						.getScaleX()) / 2));
				float y = ((_mainGroup.getHeight() / 2) - ((_exitPanel
						.getHeight() * _exitPanel.getScaleY()) / 2));

				_exitPanel.getAcceptButton()
						.AddButtonListener(new Button.IButtonListener() {

							@Override
							public void OnPressed(Button _this_button) {
							}

							@Override
							public void OnDown(Button _this_button) {
							}

							@Override
							public void OnUp(Button _this_button) {
								notifyBack();
							}

							@Override
							public void OnHold(Button _this_button, float delta) {
							}
						});

				_exitPanel.getDeniedButton().AddButtonListener(
						new Button.IButtonListener() {

							@Override
							public void OnPressed(Button _this_button) {
							}

							@Override
							public void OnDown(Button _this_button) {
							}

							@Override
							public void OnUp(Button _this_button) {
								showExitPanel(false);
							}

							@Override
							public void OnHold(Button _this_button, float delta) {
							}
						});

				_exitPanel.setX(x);
				_exitPanel.setY(y);
				_overlay2.addActor(_exitPanel);

				tmp = _exitPanel;
			}
		} else {
			if (_exitPanel != null) {

				_exitPanel.remove();
				_exitPanel = null;
			}
		}

		return tmp;
	}
	
	/**
	 * Does nothing if there is no panel; like RemoveTotalCoinPanel, it leaves the queued count as
	 * it is.
	 */
	public void RemoveComboPanel()
	{
		if(_comboPanel == null)
			return;
		
		_comboPanel.remove();
		_comboPanel = null;
	}

	/**
	 * Same queue-and-drain action as ShowTotalCoinPanel, but the panel uses the combo coin frames,
	 * is kept at the bottom by updateComboPanelPosition, and is not returned.
	 */
	public void ShowComboCountPanel(int count, int adjustBy) {
		_tmpComboCount += count;

		if (_comboPanel == null) {
			_comboPanel = new CoinPanel(
					adjustBy,
					new String[] { "combocoin1", "combocoin2", "combocoin3",
							"combocoin4", "combocoin5", });
			_comboPanel.setScale(3.5f);

			_comboPanel.addAction(new Action() {

				private final float _baseTimerSpeed = 10;
				private Timer _timerTick = new Timer(_baseTimerSpeed, -1, true);
				private SimpleTimer _timerEnd = new SimpleTimer(1);

				private float _canPlaySoundTimer = 0;
				private float _canPlaySoundTimerSpeed = 20;

				@Override
				public boolean act(float delta) {
					updateComboPanelPosition();

					if (_tmpComboCount <= 0) {

						if (_comboPanel != null) {

							_timerEnd.update(delta);
						}
					} else {

						_canPlaySoundTimer -= delta * _canPlaySoundTimerSpeed;

						float x = (_baseTimerSpeed / _tmpComboCount);
						x = 1 / x;

						_timerTick.SetSpeed(x * 1000);
						long tick_value = _timerTick.update(delta);
						if (tick_value > 0) {
							_tmpComboCount -= tick_value;
							_comboPanel.addCoins((int) tick_value);

							// sound cooldown
							if (_canPlaySoundTimer < 0) {
								_canPlaySoundTimer = 1;
							}
						}
					}

					return false;
				}
			});

			_comboPanel.setTouchable(Touchable.disabled);

			_overlay2.addActor(_comboPanel);
		}
	}

	public GameWorksStartPanel GetGameWorksStartPanel() {
		return _gameWorksStartPanel;
	}

	/**
	 * Closes the shop and exit panels, then shows a centred start panel at scale 2 on _overlay2;
	 * while it exists, the jump, kick and shop buttons are blocked. It does not close a
	 * GameWorksPanel, so both can be shown at once. Returns the panel only on the call that
	 * creates it.
	 */
	public GameWorksStartPanel showGameWorksStartPanel(boolean visible) {
		GameWorksStartPanel tmp = null;

		if (visible == true) {
			if (_gameWorksStartPanel == null) {
				// hide the shop panel, if visible.
				showShopPanel(false);
				// hide the exit panel if visible
				showExitPanel(false);

				_gameWorksStartPanel = new GameWorksStartPanel();
				_gameWorksStartPanel.setScale(2);
				float x = ((_mainGroup.getWidth() / 2) - ((_gameWorksStartPanel
						.getWidth() * _gameWorksStartPanel.getScaleX()) / 2));
				float y = ((_mainGroup.getHeight() / 2) - ((_gameWorksStartPanel
						.getHeight() * _gameWorksStartPanel.getScaleY()) / 2));

				_gameWorksStartPanel.setX(x);
				_gameWorksStartPanel.setY(y);
				_overlay2.addActor(_gameWorksStartPanel);

				tmp = _gameWorksStartPanel;
			}
		} else {
			if (_gameWorksStartPanel != null) {

				_gameWorksStartPanel.remove();
				_gameWorksStartPanel = null;
			}
		}

		return tmp;
	}

	public GameWorksPanel GetGameWorksPanel() {
		return _gameWorksPanel;
	}

	/**
	 * Built the same way as showGameWorksStartPanel: shop and exit panels closed first, centred at
	 * scale 2 on _overlay2, button events blocked while it exists, and the start panel, if shown,
	 * left in place.
	 */
	public GameWorksPanel showGameWorksPanel(boolean visible) {
		GameWorksPanel tmp = null;

		if (visible == true) {
			if (_gameWorksPanel == null) {
				// hide the shop panel, if visible.
				showShopPanel(false);
				// hide the exit panel if visible
				showExitPanel(false);

				_gameWorksPanel = new GameWorksPanel();
				_gameWorksPanel.setScale(2);
				float x = ((_mainGroup.getWidth() / 2) - ((_gameWorksPanel
						.getWidth() * _gameWorksPanel.getScaleX()) / 2));
				float y = ((_mainGroup.getHeight() / 2) - ((_gameWorksPanel
						.getHeight() * _gameWorksPanel.getScaleY()) / 2));

				_gameWorksPanel.setX(x);
				_gameWorksPanel.setY(y);
				_overlay2.addActor(_gameWorksPanel);

				tmp = _gameWorksPanel;
			}
		} else {
			if (_gameWorksPanel != null) {

				_gameWorksPanel.remove();
				_gameWorksPanel = null;
			}
		}

		return tmp;
	}
}
