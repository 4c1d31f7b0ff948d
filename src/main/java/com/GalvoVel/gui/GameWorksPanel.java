/*
 * Pop-up panel for the game-services options: a label image sets the panel's size, and title text,
 * logo, accept and deny buttons, leaderboard and achievement buttons and a close button are laid
 * out relative to that size. Each button release is forwarded to whichever yes, no or panel
 * listener is set at that moment, so listeners can be set or swapped after construction.
 * setAsSignedIn shows or hides the leaderboard and achievement buttons.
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

public class GameWorksPanel extends Group
{
	/**
	 * Receives the three panel actions: leaderboard, achievements and the bottom close button.
	 */
	public static interface IGameWorksPanelListener
	{
		void 	OnShowLeaderboard();
		void 	OnShowAchievements();
		void 	OnClosePanel();
	}
	
	/**
	 * Returned by getAcceptButton and getDeniedButton so callers can reach these two buttons
	 * directly.
	 */
	private Button						_gameWorksAcceptButton 		= null;
	private Button						_gameWorksDeniedButton 		= null;
	private IYesListener				_yesListener				= null;
	private INoListener					_noListener					= null;
	private Button						_leaderboard_btn 			= null;
	private Button						_achievement_btn			= null;
	private IGameWorksPanelListener 	_gameWorksPanelListener		= null;
	
	public GameWorksPanel()
	{
		final TextureAtlas	atlas	= Assets.GetInstance().GetImageTextureAtlas();
		
		ImageActor image = new ImageActor("gameworks_label", atlas);
		image.setColor(new Color(1.0f,1.0f,1.0f,1.0f));
		addActor(image);

		// add panel sizes
		setWidth( image.getWidth() );
		// Panel size comes from the label image alone; every later x and y is measured from it, so
		// another image moves all children.
		setHeight( image.getHeight() );

		TextActor text3 = new TextActor(Assets.GetInstance().GetBitmapFont());
		text3.setScale(0.38f);
		text3.setAlignment(Align.center);
		text3.setText("Google Game Works ?");
		// The text is centered on the panel's horizontal middle, 20 pixels below the top edge.
		text3.setX(image.getWidth() / 2.0f);
		text3.setY(image.getHeight() - 20);
		addActor(text3);

		ImageActor gameworksLogo = new ImageActor("GameWorks_64x64" , atlas);
		gameworksLogo.setScale( 0.25f );
		// Scaled to a quarter, centered by its scaled width, with its top edge 25 pixels below the
		// panel's top.
		gameworksLogo.setX( image.getWidth() / 2.0f - gameworksLogo.getWidth() * gameworksLogo.getScaleX()/2.0f );
		gameworksLogo.setY( image.getHeight() - gameworksLogo.getHeight() * gameworksLogo.getScaleY() - 25);
		addActor( gameworksLogo );
		
		// Accept sits 35 left of center and deny 35 right, each offset by its own scaled half
		// width, so the pair mirrors around the middle; setScale sets both axes to 0.8, so the Y
		// scale in the accept width equals the X scale.
		final int leftSpacer	= 35;
		final int	bottomSpacer	= 30;

		_gameWorksAcceptButton =  new Button(atlas, "gameworksAcceptButton", "gameworksAcceptButton");
		_gameWorksAcceptButton.setScale(0.8f);
		_gameWorksAcceptButton.setX(getWidth() / 2.0f - _gameWorksAcceptButton.getWidth() * _gameWorksAcceptButton.getScaleY() / 2.0f -leftSpacer);
		// Top of each button ends 30 pixels below the panel's top edge.
		_gameWorksAcceptButton.setY(image.getHeight() - _gameWorksAcceptButton.getHeight() * _gameWorksAcceptButton.getScaleY() - bottomSpacer);
		_gameWorksAcceptButton.AddButtonListener(new Button.IButtonListener()
		{		
			@Override
			public void OnUp(Button button) 
			{			
				// Only OnUp acts, so the action fires when the press is released; with no listener
				// set, the tap does nothing.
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
		_gameWorksDeniedButton.setScale(0.8f);
		_gameWorksDeniedButton.setX(getWidth() / 2.0f - _gameWorksDeniedButton.getWidth() * _gameWorksDeniedButton.getScaleX() / 2.0f + leftSpacer);
		_gameWorksDeniedButton.setY( image.getHeight() - _gameWorksDeniedButton.getHeight() * _gameWorksDeniedButton.getScaleY() - bottomSpacer);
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
		
		
		// crate leaderboard button
		final float	leftSpace		= 35;
		final float	gameworksSpace	= 40;
		_leaderboard_btn = new Button(atlas, "leaderboard_button_71x71", "leaderboard_button_71x71");
		_leaderboard_btn.AddButtonListener(new Button.IButtonListener() 
		{	
			@Override
			public void OnUp(Button button) 
			{
				if (_gameWorksPanelListener != null)
				{
					_gameWorksPanelListener.OnShowLeaderboard();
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
		// Scale is set before positioning because the x offset uses the scaled width.
		_leaderboard_btn.setScale( 0.5f );
		_leaderboard_btn.setX( getWidth()/2.0f - _leaderboard_btn.getWidth()*_leaderboard_btn.getScaleX()/2.0f + leftSpace );
		_leaderboard_btn.setY( gameworksSpace );
		addActor(_leaderboard_btn);
				
		// crate achivement button
		_achievement_btn = new Button(atlas, "achievement_button_71x71", "achievement_button_71x71");
		_achievement_btn.AddButtonListener(new Button.IButtonListener() 
		{	
			@Override
			public void OnUp(Button button) 
			{
				if (_gameWorksPanelListener != null)
				{
					_gameWorksPanelListener.OnShowAchievements();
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
		_achievement_btn.setScale( 0.5f );
		_achievement_btn.setX( getWidth()/2.0f - _achievement_btn.getWidth()*_achievement_btn.getScaleY()/2.0f - leftSpace);
		_achievement_btn.setY( gameworksSpace );
		addActor(_achievement_btn);
		
		// crate close button
		Button exitDeniedButton = new Button(atlas, "exitDeniedButton", "exitDeniedButton");
		exitDeniedButton.setX( getWidth()/2.0f - exitDeniedButton.getWidth() * exitDeniedButton.getScaleX()/2.0f );
		exitDeniedButton.setY( 5 );
		exitDeniedButton.AddButtonListener(new Button.IButtonListener() 
		{
			public void OnUp(Button button) 
			{
				if (_gameWorksPanelListener != null)
				{
					_gameWorksPanelListener.OnClosePanel();
				}
			}
			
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
		addActor(exitDeniedButton);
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
	
	public void		setGameWorksPanelListener(final IGameWorksPanelListener listener)
	{
		_gameWorksPanelListener	= listener;
	}
	
	/**
	 * false hides only the leaderboard and achievement buttons; accept, deny and close stay
	 * visible either way.
	 */
	public void		setAsSignedIn(final boolean value)
	{
		if (_leaderboard_btn != null)
		{
			_leaderboard_btn.setVisible( value );
		}
		if (_achievement_btn != null)
		{
			_achievement_btn.setVisible( value );
		}
	}
}
