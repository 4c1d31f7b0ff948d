/*
 * Represents one inventory item on screen. It links itself to an InvItem, shows the item's image
 * fitted into a 19-unit cell with a level label, and can lazily build and cache an extra actor
 * through IActorCreator. When built with cooldown, it adds a desaturation group and a
 * stencil-masked copy of the image. The mask is an arc driven each frame by the
 * ICoolDownListener's progress value, where 1 means the cooldown is over, and that listener also
 * receives the begin, progress and end callbacks.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.gui.comps.TextActor;
import com.GalvoVel.inventorysystem.InvItem;
import com.GalvoVel.inventorysystem.Item;
import com.GalvoVel.render.DesaturateGroup;
import com.GalvoVel.render.StencilMaskGroup;
import com.GalvoVel.render.StencilMaskGroup.IMaskDrawer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ItemObject extends Group
{
	protected boolean 				_visible = false;
	protected InvItem				_invItem = null;
	protected Item					_item = null;

	private float 					_desaturateValue = 0.0f;

	public IActorCreator			_actorCreator = null;
	public interface IActorCreator
	{
		public Actor CreateActor();
	}

	private DesaturateGroup			_desaturateGroup = null;
	private StencilMaskGroup 		_stencilMaskGroup = null;
	
	public ItemObject()
	{
		this(new InvItem(), false);
	}

	public ItemObject(boolean coolDown)
	{
		this(new InvItem(), coolDown);
	}

	public ItemObject(InvItem item)
	{
		this(item, false);
	}
	
	public ItemObject(InvItem item, boolean coolDown)
	{
		_invItem = item;
		// This is the back-link from the InvItem to this object; the InvItem's separate data slot
		// holds the created actor.
		_invItem.SetExternData(this);
		
		// The cooldown groups are added before the level label, so the label draws above them.
		if(coolDown)
			CreateCooldownButton();
		
		_textActor = new TextActor();
		_textActor.setAlignment(Align.right);
		_textActor.setColor(Color.YELLOW);
		_textActor.setScale(0.4f);
		_textActor.setX(17);
		_textActor.setY(-2);
		addActor(_textActor);
	}

	public Actor CreateActor()
	{
		Actor actor = null;
		
		if (_actorCreator == null)
		{
			//ignore
		}
		else
		{
			// The actor is cached in the InvItem's data, so the creator runs only while that data
			// is null; without a creator the result is always null.
			actor = GetActor();
			if (actor == null)
			{
				actor = _actorCreator.CreateActor();

				_invItem.SetData(actor);
			}
		}
		return actor;
	}
	
	public InvItem GetInvItem()
	{
		return _invItem;
	}
	public Actor GetActor()
	{
		Actor actor = null;
		
		Object data = _invItem.GetData();
		if (data != null)
		{
			// Whatever is stored as data must be an Actor, or this cast throws ClassCastException.
			actor = (Actor) data;
		}
		
		return actor;
	}
	
	void SetActorCreator(IActorCreator creator)
	{
		_actorCreator = creator;
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
	}
	
	// ///////////////////////////////////////////////////////////////////////////////
	// ITEM
	// ///////////////////////////////////////////////////////////////////////////////
	private TextActor _textActor;

	public void SetItem(Item item)
	{
		_item = item;
		
		Actor imageActor = item.GetImageActor();
		if(imageActor != null)
		{
			float minimize = 2f;

			float width = 19 - 2*minimize; 
			float height = 19 - 2*minimize; 

			float w_width = imageActor.getWidth();
			float w_height = imageActor.getHeight();
			
			float max_w_size = Math.max(w_width, w_height);

			float max_size = Math.max(width, height);
			
			// The image is scaled so its longer side fits 15 units (19 minus 2 on each side) and
			// is then centered in the 19-unit cell. A 30 by 20 image gets scale 0.5, becomes 15 by
			// 10, and is placed at x 2, y 4.5.
			float scale = max_size / max_w_size; 
			
			imageActor.setScaleX(scale);
			imageActor.setScaleY(scale);
			
			float offsetX = width/2f + minimize - imageActor.getWidth() * imageActor.getScaleX() / 2f;
			float offsetY = height/2f + minimize - imageActor.getHeight() * imageActor.getScaleY() / 2f;
			imageActor.setX(offsetX);
			imageActor.setY(offsetY);
			
			int lvl = _item._lvl;
			if (lvl == 0)
			{
				_textActor.setText("");
			}
			else
			{
				_textActor.setText("LVL" + lvl);

			}
			
			// With cooldown groups, the image goes into the desaturation group and a second image
			// fetched from the item goes into the stencil group; otherwise the image is inserted
			// at index 0, below the label.
			if(_desaturateGroup != null)
			{
				_desaturateGroup.addActorAt(0, imageActor);

 				imageActor = item.GetImageActor();
 				imageActor.setScaleX(scale);
 				imageActor.setScaleY(scale);
 				imageActor.setX(offsetX);
 				imageActor.setY(offsetY);
 				_stencilMaskGroup.addActorAt(0, imageActor);
			}
			else
			{
 				addActorAt(0, imageActor);
			}
		}
	}

	public Item GetItem()
	{
		return _item;
	}

	public void RemoveItem()
	{
		_invItem.Detach();
		_item = null;
	}
	
	// ///////////////////////////////////////////////////////////////////////////////
	// COOLDOWN
	// ///////////////////////////////////////////////////////////////////////////////
	public void CreateCooldownButton()
	{
		// Desaturate mit der Funktion
		// Maskierung mit der Funktion
		Group group = new Group();
				
		DesaturateGroup desaturateGroup = new DesaturateGroup();
		desaturateGroup.SetValue(0f);
		group.addActor(desaturateGroup);
		
		StencilMaskGroup stencilMaskGroup = new StencilMaskGroup();
		stencilMaskGroup.setWidth(19);
		stencilMaskGroup.setHeight(19);
		stencilMaskGroup.SetMaskDrawer(new IMaskDrawer() {
			
			private float _start = 90f;
			private float _tempValue = -1f;

			@Override
			public void act(float delta)
			{
				if (_coolDownListener != null)
				{
					float value = _coolDownListener.GetCoolDownTime();
					// The listener's value is clamped to 0..1 here, and OnCoolDown fires every
					// frame while it is below 1.
					if(value < 0.0f)
						value = 0f;
					if(value > 1.0f)
						value = 1f;
					
					if (value >= 0f && value < 1f)
					{
						if (_coolDownListener != null)
							_coolDownListener.OnCoolDown(delta);
					}
					
					// Notify only once when the cooldown reaches its end
					if (value == 1f)
					{
						// _tempValue starts at -1 and holds the previous frame's value, so
						// OnCoolDownEnd fires once per transition to 1, including on the first
						// frame if the cooldown is already finished.
						if(_tempValue != value)
						{
							if (_coolDownListener != null)
								_coolDownListener.OnCoolDownEnd();
						}
					}
					
					
					if (_desaturateGroup != null)
					{
						if (value == 1f)
						{
							_desaturateValue = 1f;
						}
						else
						{
							_desaturateValue = 0f;
						}
						
						_desaturateGroup.SetValue(_desaturateValue);
					}
					_tempValue = value;
				}
			}

			@Override
			public void draw(ShapeRenderer shapeRenderer)
			{
				if (_coolDownListener != null)
				{
					float value = _coolDownListener.GetCoolDownTime();
					float start = _start;

					// The expression reduces to 360 * (1 - value) degrees swept from 90, so the
					// arc shrinks as the value rises; 0.25 leaves 270 degrees and 1 leaves none.
					float end = start + ((360.0f * (1.0f - value)) - start);
					shapeRenderer.setColor(0,0,0,0);
					shapeRenderer.arc(stencilMaskGroup.getWidth()/2f,
							stencilMaskGroup.getWidth()/2f, 
							stencilMaskGroup.getWidth(), 
							start, 
							end);					
				}
			}
		});
		group.addActor(stencilMaskGroup);

		_desaturateGroup = desaturateGroup;
		_stencilMaskGroup = stencilMaskGroup;
		
		addActor(desaturateGroup);
		addActor(stencilMaskGroup);
	}

	public boolean IsCooldown()
	{
		// Without a listener the value defaults to 1, so the item never counts as cooling down;
		// any value other than exactly 1 does.
		float value = 1.0f;
		if (_coolDownListener != null)
			value = _coolDownListener.GetCoolDownTime();

		if (value != 1.0f)
		{
			return true;
		}
		return false;
	}

	public void Cooldown()
	{
		if (_coolDownListener != null)
			_coolDownListener.OnCoolDownBegin();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// LISTENER
	// ///////////////////////////////////////////////////////////////////////////////
	public interface ICoolDownListener
	{
		public float GetCoolDownTime();
		
		public void OnCoolDownBegin();
		public void OnCoolDown(float delta);
		public void OnCoolDownEnd();
	}
	public ICoolDownListener 	_coolDownListener = null;
	
	public void SetCoolDownListener(ICoolDownListener listener)
	{
		_coolDownListener = listener;
	}

}
