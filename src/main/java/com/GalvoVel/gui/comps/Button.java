/*
 * A scene2d button: a group that draws one of two atlas regions as its face, chosen by a shared
 * pressed flag, sizes itself to the normal region and can carry an extra image on top. A gesture
 * listener turns touches into changes of that flag and into calls on the registered
 * IButtonListeners. All of them get OnPressed first, then OnDown or OnUp, while act reports OnHold
 * every frame the flag stays set. Two public flags change the touch rules: _raster makes each
 * touch toggle, and _stayIn ignores new touches while already pressed.
 */
package com.GalvoVel.gui.comps;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;
import java.util.List;

public class Button extends Group
{
	private Actor _base = null;
	private ActorGestureListener _actorGestureListener = null;
	/**
	 * Read by both face actors, the image actor, act and the gesture listener. Press and touches
	 * set it; only a touch-up outside toggle mode or a second toggle touch clears it.
	 */
	public boolean _pressed = false;
	private Actor _image = null;
	private TextureAtlas _textureAtlas = null;
	/**
	 * Toggle mode: touchDown flips the flag and touchUp leaves it alone.
	 */
	public boolean _raster = false;
	/**
	 * While set, a touchDown on an already pressed button fires nothing; combined with _raster,
	 * the first touch latches the flag on.
	 */
	public boolean _stayIn = false;
	private List<IButtonListener> _buttonListeners = null;
	private Object _data = null;
	private String _id = "";

	public interface IButtonListener
	{
		void OnPressed(Button button);
		void OnDown(Button button);
		void OnUp(Button button);
		void OnHold(Button button, float delta);
	}

	@Override
	public void act(float delta)
	{
		// Fires OnHold once per frame per listener, with the frame delta, for as long as the flag
		// is set, before the children act.
		if(_pressed)
		{
			for(IButtonListener listener : _buttonListeners)
			{
				listener.OnHold(this, delta);
			}
		}

		super.act(delta);
	}
	
	public Button(TextureAtlas textureAtlas, String normal, String pressed)
	{
		_textureAtlas = textureAtlas;
		_buttonListeners = new ArrayList<>();
		// The faces are built before sizing because the group takes its width and height from the
		// normal face, and SetImage centring reads that size.
		initVisuals(textureAtlas, normal, pressed);

		setWidth(_base.getWidth());
		setHeight(_base.getHeight());

		initListeners();
	}

	private void initVisuals(TextureAtlas textureAtlas, String normal, String pressed)
	{
		final TextureRegion normal_region = textureAtlas.findRegion(normal);
		final TextureRegion pressed_region = textureAtlas.findRegion(pressed); 
		_base = new Actor()
		{
			public void draw(Batch batch, float alpha) 
			{
				if(!_pressed)
				{
					batch.draw(
							normal_region,
							getX(),
							getY(),
							getOriginX(),
							getOriginY(),
							getWidth(),
							getHeight(),
							getScaleX(),
							getScaleY(),
							getRotation());
				}
				else
				{
					batch.draw(
							pressed_region,
							getX(),
							getY(),
							getOriginX(),
							getOriginY(),
							getWidth(),
							getHeight(),
							getScaleX(),
							getScaleY(),
							getRotation());
				}
			}
		};
		// Both faces share these bounds, so a pressed region of a different size is stretched to
		// the normal region's size.
		_base.setBounds(0, 0, normal_region.getRegionWidth(), normal_region.getRegionHeight());

		addActor(_base);
	}
	
	public boolean IsPressed()
	{
		return _pressed;
	}
	
	private void initListeners()
	{		
		_actorGestureListener = new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) 
			{
			}
								
			@Override
			public void touchDown(InputEvent event, float x, float y, 
					int pointer, int button) 
			{
				if(!_stayIn)
				{
					if(!_raster)
					{
						_pressed = true;

						for(IButtonListener l : _buttonListeners)
						{
							// Every listener receives OnPressed before any listener receives
							// OnDown.
							l.OnPressed(Button.this);
						}

						for(IButtonListener l : _buttonListeners)
						{
							l.OnDown(Button.this);
						}
					}
					else
					{
						// Toggle mode: each touch flips the pressed state.
						_pressed = !_pressed;

						// Example: the first touch turns false into true and gives OnPressed then
						// OnDown; the next gives OnPressed then OnUp, and neither release sends
						// anything.
						for(IButtonListener l : _buttonListeners)
						{
							l.OnPressed(Button.this);
						}

						for(IButtonListener l : _buttonListeners)
						{
							if(_pressed) l.OnDown(Button.this);
							if(!_pressed) l.OnUp(Button.this);
						}
					}
				}
				else
				{
					// With _stayIn, a touchDown while already pressed, such as from a second
					// pointer, sends no events.
					if(!_pressed)
					{
						_pressed = true;

						for(IButtonListener l : _buttonListeners)
						{
							l.OnPressed(Button.this);
						}

						for(IButtonListener l : _buttonListeners)
						{
							l.OnDown(Button.this);
						}
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) 
			{
				// Outside toggle mode every release clears the flag and sends OnUp, including
				// after a _stayIn press.
				if(!_raster)
				{
					_pressed = false;

					for(IButtonListener l : _buttonListeners)
					{
						if(!_pressed) l.OnUp(Button.this);
					}
				}
			}
			
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) 
			{
			}
			
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) 
			{
			}
		};
		
		addListener(_actorGestureListener);
	}

	/**
	 * x and y shift the image only when centred; otherwise the actor keeps its own position.
	 * Example: a button 100 wide, an image 40 wide and x 5 give image x 35.
	 */
	public void SetImage(Actor image, float x, float y, boolean centred)
	{
		_image = image;

		addActor(_image);

		if(centred) 
		{
			_image.setX(getWidth() / 2 - _image.getWidth() / 2 + x);
			_image.setY(getHeight() / 2 - _image.getHeight() / 2 + y);
		}
	}

	/**
	 * Builds and centres the atlas image, then mirrors it horizontally when mirrorX is set.
	 */
	public void SetImage(String string, float x, float y, boolean mirrorX)
	{
		SetImage(string, x, y);
		
		if(mirrorX)
		{
			// Flipping with scaleX -1 mirrors around the origin, so the image is shifted right by
			// its width to stay in its centred, offset place.
			_image.setX(_image.getX() + _image.getWidth());
			_image.setScaleX(-1);
		}
	}

	/**
	 * Needs the atlas given to the constructor. While pressed, the image draws at 98 percent of
	 * its scale about its origin. Centring is truncated to whole units, so a button 101 wide, an
	 * image 40 wide and x 0 put the image at 30, not 30.5.
	 */
	public void SetImage(String string, float x, float y)
	{
		final TextureRegion image_region = _textureAtlas.findRegion(string);

		_image = new Actor()
		{
			public void draw(Batch batch, float alpha) 
			{
				float scale = 1;

				if (_pressed) 
				{
					scale = 0.98f;
				}

				batch.draw(
						image_region,
						getX(),
						getY(),
						getOriginX(),
						getOriginY(),
						getWidth(),
						getHeight(),
						getScaleX() * scale,
						getScaleY() * scale,
						getRotation());
			}
		};

		_image.setBounds(0, 0, image_region.getRegionWidth(), image_region.getRegionHeight());
		addActor(_image);

		_image.setX((int)(getWidth() / 2 - _image.getWidth() / 2 + x));
		_image.setY((int)(getHeight() / 2 - _image.getHeight() / 2 + y));
	}
	
	public void AddButtonListener(IButtonListener listener)
	{
		_buttonListeners.add(listener);
	}

	public void RemoveButtonListener(IButtonListener listener)
	{
		_buttonListeners.remove(listener);
	}
	
	public void SetUserData(Object data)
	{
		_data = data;
	}
	
	public Object GetUserData()
	{
		return _data;
	}
	
	public Actor GetImage()
	{
		return _image;
	}

	/**
	 * Sets the flag and sends only OnPressed, with no OnDown; the button then keeps reporting
	 * OnHold until a touch clears the flag.
	 */
	public void Press()
	{
		_pressed = true;

		for(IButtonListener l : _buttonListeners)
		{
			l.OnPressed(Button.this);
		}
	}

	public void SetId(String id)
	{
		_id = id;
	}

	public String GetId()
	{
		return _id;
	}
}
