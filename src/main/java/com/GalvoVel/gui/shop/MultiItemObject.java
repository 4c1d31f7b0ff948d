/*
 * Shows a stackable item as an item object with a yellow count label. The constructor registers
 * this object as the item's extern data and hooks a listener on the item that rewrites the label
 * on every add or remove. Increment and Decrement therefore only change the MultiItem, and the
 * label follows through those callbacks.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.gui.comps.TextActor;
import com.GalvoVel.inventorysystem.MultiItem;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

public class MultiItemObject extends ItemObject
{
	private TextActor _textActor = null;
	
	public MultiItemObject(MultiItem item)
	{
		super(item);
		
		item.SetExternData(this);
		
		BitmapFont bmf = Assets.GetInstance().GetBitmapFont();

		TextActor s = new TextActor(bmf);
		
		s.setAlignment(Align.center);
		s.setScale(0.35f);
		s.setColor(1f, 1f, 0f, 1f);
		s.setX(11);
		s.setText("" + item.GetCount());
		
		_textActor = s;
		
		addActor(s);
		
		// The label starts at the item's count and is rewritten from these callbacks.
		item.SetMultiItemListener(new MultiItem.IMultiItemListener()
		{
			@Override
			public void OnAddAmount(int ammount, int before)
			{
				// The label shows the value passed as ammount and ignores before; the remove
				// handler below does the same.
				_textActor.setText("" + ammount);
			}

			@Override
			public void OnRemovedAmount(int ammount, int before)
			{
				_textActor.setText("" + ammount);
			}
			
		});		
	}
	
	public int GetAmmount()
	{
		// The cast relies on the constructor having handed a MultiItem to the base class as
		// _invItem.
		return ((MultiItem)_invItem).GetCount();
	}
	
	public void Increment()
	{
		((MultiItem)_invItem).AddAmount(1);
	}
	
	public boolean Decrement()
	{
		int cnt = ((MultiItem)_invItem).RemoveAmount(1);
		
		return cnt == 0;
	}
	
	public void SetAmmountColor(float r, float g, float b, float a)
	{
		_textActor.setColor(r, g, b, a);
	}
	
	public void SetAmmountY(float y)
	{
		_textActor.setY(y);
	}
}
