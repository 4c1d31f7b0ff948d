/*
 * Pop-up panel that asks the player whether to turn on game services. The label image fixes the
 * panel's size, texts and logo are stacked down from its top edge, a hint near the bottom says how
 * to enable it later, and accept and deny buttons along the bottom edge forward their release to
 * the yes or no listener. Unlike GameWorksPanel it has no leaderboard, achievement or close
 * buttons and no panel listener.
 */
package com.GalvoVel.gui;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.INoListener;
import com.GalvoVel.gui.comps.IYesListener;
import com.GalvoVel.gui.comps.TextActor;
import com.GalvoVel.render.ImageActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class GameWorksStartPanel extends Group
{
	private Button _gameWorksAcceptButton = null;
	private Button _gameWorksDeniedButton = null;
	private IYesListener _yesListener = null;
	private INoListener _noListener = null;
	
	public GameWorksStartPanel()
	{
		final TextureAtlas	atlas	= Assets.GetInstance().GetImageTextureAtlas();
		
		ImageActor image = new ImageActor("gameworks_label", atlas);
		image.setColor(new Color(1.0f,1.0f,1.0f,1.0f));
		addActor(image);

		// add panel sizes
		setWidth( image.getWidth() );
		// Every child position is measured from this size, so another label image moves all of
		// them.
		setHeight( image.getHeight() );

		TextActor text3 = new TextActor(Assets.GetInstance().GetBitmapFont());
		text3.setScale(0.38f);
		text3.setAlignment(Align.center);
		text3.setText("Google Game Works ?");
		text3.setX(image.getWidth() / 2.0f);
		text3.setY(image.getHeight() - 20);
		addActor(text3);

		ImageActor gameworksLogo = new ImageActor("GameWorks_64x64" , atlas);
		gameworksLogo.setScale( 0.25f );
		gameworksLogo.setX( image.getWidth() / 2.0f - gameworksLogo.getWidth() * gameworksLogo.getScaleX()/2.0f );
		gameworksLogo.setY( image.getHeight() - gameworksLogo.getHeight() * gameworksLogo.getScaleY() - 25);
		addActor( gameworksLogo );
		
		// Feature list sits 50 below the top, under the title at 20 and the logo whose top edge is
		// 25 below the top.
		TextActor text2 = new TextActor(Assets.GetInstance().GetBitmapFont());
		text2.setScale(0.35f);
		text2.setAlignment(Align.center);
		text2.setText("+ Leaderboard \n + Achievements");
		text2.setX(image.getWidth() / 2.0f);
		text2.setY(image.getHeight() - 50);
		addActor(text2);
		
		TextActor text1 = new TextActor(Assets.GetInstance().GetBitmapFont());
		text1.setScale(0.3f);
		// Warm tint sets this hint apart from the other texts; it is anchored 60 above the bottom
		// edge, above the buttons at 5.
		text1.setColor(new Color(1.0f,0.8f,0.6f,1.0f));
		text1.setAlignment(Align.center);
		text1.setText("You can activate \nGameWorks later.  \nOpen the shop and click \non the GameWorks symbol");
		text1.setX(image.getWidth() / 2.0f);
		text1.setY(60);
		addActor(text1);
		
		// Buttons keep their natural scale and sit 5 above the bottom, offset 30 left and right of
		// center by their own half width, so the pair mirrors around the middle.
		final int leftSpacer	= 30;

		_gameWorksAcceptButton =  new Button(atlas, "gameworksAcceptButton", "gameworksAcceptButton");
		_gameWorksAcceptButton.setX(getWidth() / 2.0f - _gameWorksAcceptButton.getWidth() / 2.0f - leftSpacer);
		_gameWorksAcceptButton.setY(5);
		_gameWorksAcceptButton.AddButtonListener(new Button.IButtonListener()
		{		
			@Override
			public void OnUp(Button button) 
			{			
				// Only the release triggers the action; with no listener set, the tap does
				// nothing.
				if (_yesListener != null)
				{
					_yesListener.action();
				}
			}
			
			@Override
			public void OnPressed(Button button) 
			{			
			}
			
			@Override
			public void OnHold(Button button, float delta) 
			{			
			}
			
			@Override
			public void OnDown(Button button) 
			{			
			}
		});
		addActor( _gameWorksAcceptButton );
		
		_gameWorksDeniedButton =  new Button(atlas, "exitDeniedButton", "exitDeniedButton");
		_gameWorksDeniedButton.setX(getWidth() / 2.0f - _gameWorksDeniedButton.getWidth() / 2.0f + leftSpacer);
		_gameWorksDeniedButton.setY(5);
		_gameWorksDeniedButton.AddButtonListener(new Button.IButtonListener()
		{		
			@Override
			public void OnUp(Button button) 
			{			
				if (_noListener != null)
				{
					_noListener.action();
				}
			}
			
			@Override
			public void OnPressed(Button button) 
			{			
			}
			
			@Override
			public void OnHold(Button button, float delta) 
			{			
			}
			
			@Override
			public void OnDown(Button button) 
			{			
			}
		});
		addActor( _gameWorksDeniedButton);
	}
	
	@Override
	public void act(final float delta)
	{
		super.act(delta);
	}
	
	public Button	getAcceptButton()
	{
		return _gameWorksAcceptButton;
	}
	
	public Button	getDeniedButton()
	{
		return _gameWorksDeniedButton;
	}
	
	public void		setYesListener(final IYesListener listener)
	{
		_yesListener = listener;
	}
	
	public void		setNoListener(final INoListener listener)
	{
		_noListener = listener;
	}
}
