/*
 * Builds a fixed confirmation panel. A background image sets the panel's size, and a centered
 * "Back ?" label sits above two buttons placed side by side around the horizontal center. The
 * panel attaches only empty listeners to its buttons, so any reaction to a press has to be added
 * by the owner through getAcceptButton and getDeniedButton.
 */
package com.GalvoVel.gui.panels;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.Button.IButtonListener;
import com.GalvoVel.gui.comps.TextActor;
import com.GalvoVel.render.ImageActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ExitPanel extends Group
{
	private Button	_exitAcceptButton = null;
	private Button	_exitDeniedButton = null;

	public ExitPanel()
	{
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
				
		// BG
		ImageActor 		imageActor = new ImageActor("exit_label", textureAtlas);
		// A fully opaque white tint leaves the atlas image's colours unchanged.
		imageActor.setColor(new Color(1, 1, 1, 1f));
		addActor(imageActor);
				
		// The panel takes the background's size, and the button placement below depends on this
		// width already being set.
		setWidth(imageActor.getWidth());
		setHeight(imageActor.getHeight());
		
		// TEXT
		TextActor ta = new TextActor(Assets.GetInstance().GetBitmapFont());
		ta.setScale(0.6f);
		ta.setAlignment(Align.center);
		ta.setText("Back ?");
		ta.setX(imageActor.getWidth() / 2.0f);
		ta.setY(60.0f);
		addActor(ta);
		
		// _exitAcceptButton
		int space = 30;
		_exitAcceptButton = new Button(textureAtlas, "exitAcceptButton", "exitAcceptButton");
		// Accept is centered and then shifted 30 left, while denied is shifted 30 right; a
		// 200-wide panel with 40-wide buttons puts them at x 50 and x 110.
		_exitAcceptButton.setX(getWidth() / 2.0f -  _exitAcceptButton.getWidth() / 2.0f - space);
		_exitAcceptButton.setY(5.0f);
		_exitAcceptButton.AddButtonListener(new IButtonListener() {
			@Override
			public void OnUp(Button btn)
			{
			}
			
			@Override
			public void OnPressed(Button btn)
			{
			}
			
			@Override
			public void OnHold(Button btn, float duration)
			{
			}
			
			@Override
			public void OnDown(Button btn)
			{
			}
		});
		addActor(_exitAcceptButton);

		// _exitDeniedButton
		_exitDeniedButton = new Button(textureAtlas, "exitDeniedButton", "exitDeniedButton");
		_exitDeniedButton.setX(getWidth() / 2.0f -  _exitDeniedButton.getWidth() / 2.0f + space);
		_exitDeniedButton.setY(5.0f);
		_exitDeniedButton.AddButtonListener(new IButtonListener() {
			@Override
			public void OnUp(Button btn)
			{
			}
			
			@Override
			public void OnPressed(Button btn)
			{
			}
			
			@Override
			public void OnHold(Button btn, float duration)
			{
			}
			
			@Override
			public void OnDown(Button btn)
			{
			}
		});
		addActor(_exitDeniedButton);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
	}
	
	public Button getAcceptButton()
	{
		return _exitAcceptButton;
	}
	
	public Button getDeniedButton()
	{
		return _exitDeniedButton;
	}
}
