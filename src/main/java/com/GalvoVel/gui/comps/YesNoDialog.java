/*
 * Builds a dialog from the shared image atlas: an optional message image 30 units above a row of
 * Yes and No images, all drawn over a background image centred on the dialog. The narrower of
 * message and row is centred over the wider, and the dialog's size is the box enclosing both.
 * Clicks on the Yes or No image run every registered IYesListener or INoListener in the order
 * added.
 */
package com.GalvoVel.gui.comps;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class YesNoDialog extends Group
{
	private List<IYesListener> _yesListeners = null;
	private List<INoListener> _noListeners = null;

	/**
	 * An empty fontImage leaves out the message, so the dialog is only the button row.
	 */
	public YesNoDialog(String fontImage, float yesNoSpace)
	{
		_yesListeners = new ArrayList<>();
		_noListeners = new ArrayList<>();

		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();

		Actor exitActor = null;

		if(!"".equals(fontImage))
		{
			final TextureRegion exit_tr = textureAtlas.findRegion(fontImage);

			exitActor = new Actor()
			{
				public void draw(Batch batch, float alpha)
				{
					batch.draw(
							exit_tr,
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
			};
			exitActor.setBounds(0, 0, exit_tr.getRegionWidth(), exit_tr.getRegionHeight());
			exitActor.setY(30);
		}

		Group yesNoActor = new Group();

		final TextureRegion yes_tr = textureAtlas.findRegion("YesFont");

		Actor yesActor = new Actor()
		{
			public void draw(Batch batch, float alpha)
			{
				batch.draw(
						yes_tr,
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
		};

		yesActor.setBounds(0, 0, yes_tr.getRegionWidth(), yes_tr.getRegionHeight());
		yesActor.setX(0);

		// ClickListener calls clicked after a press and release over the Yes image.
		yesActor.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				for(IYesListener listener : _yesListeners)
				{
					listener.action();
				}
			}
		});

		yesNoActor.addActor(yesActor);

		final TextureRegion no_tr = textureAtlas.findRegion("NoFont");

		Actor noActor = new Actor()
		{
			public void draw(Batch batch, float alpha)
			{
				batch.draw(
						no_tr,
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
		};

		noActor.setBounds(0, 0, no_tr.getRegionWidth(), no_tr.getRegionHeight());
		// Example: a Yes image 80 wide with spacing 30 puts No at x 110.
		noActor.setX(yesActor.getWidth() + yesNoSpace);

		noActor.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				for(INoListener listener : _noListeners)
				{
					listener.action();
				}
			}
		});

		yesNoActor.addActor(noActor);

		// Row width runs from the left edge of Yes to the right edge of No: with No 60 wide, that
		// is 170.
		yesNoActor.setWidth(noActor.getX() + noActor.getWidth() - yesActor.getX());
		yesNoActor.setHeight(yesActor.getHeight());

		if(exitActor != null)
		{
			float exitActorWidth = exitActor.getWidth();
			float yesNoWidth = yesNoActor.getWidth();
			// Example: a message 100 wide over a row 170 wide moves the message to x 35. A message
			// wider than the row shifts the row instead, so both left edges stay at or right of 0.
			if(exitActorWidth < yesNoWidth)
			{
				exitActor.setX(yesNoWidth / 2 - exitActorWidth / 2);
			}
			else
			{
				yesNoActor.setX(exitActorWidth / 2 - yesNoWidth / 2);
			}

			// Width is the right-most edge minus the left-most; with the numbers above, max(135,
			// 170) minus min(0, 35) is 170. Height runs from the row's bottom at 0 to the
			// message's top.
			setWidth(
					Math.max(
							exitActor.getX() + exitActorWidth,
							yesNoActor.getX() + yesNoWidth) -
					Math.min(
							yesNoActor.getX(),
							exitActor.getX())
					);
			setHeight(exitActor.getY() + exitActor.getHeight() - yesNoActor.getY());
		}
		else
		{
			setWidth(yesNoActor.getWidth());
			setHeight(yesNoActor.getHeight());
		}

		final TextureRegion font_bg_tr = textureAtlas.findRegion("FontBackground");

		Actor font_bg = new Actor()
		{
			public void draw(Batch batch, float alpha)
			{
				batch.draw(
						font_bg_tr,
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
		};

		font_bg.setBounds(0, 0, font_bg_tr.getRegionWidth(), font_bg_tr.getRegionHeight());

		// Centred on the dialog and truncated to whole units; a background larger than the dialog
		// extends past its bounds on each side where it is larger.
		font_bg.setX((int)(getWidth() / 2 - font_bg.getWidth() / 2));
		font_bg.setY((int)(getHeight() / 2 - font_bg.getHeight() / 2));

		// Children draw in the order added, so the background is drawn first and the message and
		// row over it.
		addActor(font_bg);

		if(exitActor != null)
		{
			addActor(exitActor);
		}

		addActor(yesNoActor);
	}

	/**
	 * Same layout with no message image.
	 */
	public YesNoDialog(float yesNoSpace)
	{
		this("", yesNoSpace);
	}

	public void AddYesListener(IYesListener listener)
	{
		_yesListeners.add(listener);
	}

	public void AddNoListener(INoListener listener)
	{
		_noListeners.add(listener);
	}

	public void RemoveYesListener(IYesListener listener)
	{
		_yesListeners.remove(listener);
	}

	public void RemoveNoListener(INoListener listener)
	{
		_noListeners.remove(listener);
	}
}
