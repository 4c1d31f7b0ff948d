/*
 * Group that lays out actor bars in pages of four over a background image, with arrow buttons on
 * either side to change page. AddBar and SetPage clamp the page and call update, which detaches
 * the previous page's bars and attaches the current page's bars to a base group. Children are
 * drawn in order: background, bars, an overlay group for subclasses, then the two buttons. Button
 * presses also call the _onPage hook.
 */
package com.GalvoVel.achievements;

import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.Button.IButtonListener;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

public class BarPanel<T extends Actor> extends Group
{
	/**
	 * Every bar added, in order; page n shows indices 4n to 4n+3.
	 */
	protected List<T> _contentBars = null;
	/**
	 * Only the bars currently attached to the base group, so update can detach them before showing
	 * another page.
	 */
	private List<T> _contentBarsPage = null;

	private final int _space = 3;
	protected TextureAtlas _textureAtlas = null;
	protected BitmapFont _bitmapFont = null;
	private int _page = 0;
	private Button _buttonL = null;
	private Button _buttonR = null;
	private Group _base = null;
	protected Group _overlay = null;
	/**
	 * When true, the first bar is placed at the top and later bars go downward.
	 */
	private boolean _invertY = true;

	public BarPanel(TextureAtlas textureAtlas, BitmapFont font, String image_bg, String image_btn, String image_btn2)
	{
		_textureAtlas = textureAtlas;
		_bitmapFont = font;

		_contentBars = new ArrayList<T>();
		_contentBarsPage = new ArrayList<T>();

		/*
		 * create background
		 */

		final TextureRegion tr = textureAtlas.findRegion(image_bg);

		Actor bg = new Actor()
		{
			@Override
			public void draw(Batch batch, float parentAlpha)
			{
				batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
						getScaleY(), getRotation());
			};
		};

		// The panel takes its size from the background region.
		bg.setBounds(0, 0, tr.getRegionWidth(), tr.getRegionHeight());

		setWidth(bg.getWidth());
		setHeight(bg.getHeight());

		addActor(bg);

		_base = new Group();
		addActor(_base);

		// Added after the base group so its contents draw above the bars.
		_overlay = new Group();

		addActor(_overlay);

		/*
		 * create right button
		 */

		Button buttonR = new Button(textureAtlas, image_btn, image_btn2);

		_buttonR = buttonR;

		// The right arrow sits just past the background's right edge, centred vertically.
		buttonR.setX(bg.getWidth());
		buttonR.setY(bg.getHeight() / 2 - buttonR.getHeight() / 2);

		buttonR.AddButtonListener(new IButtonListener()
		{
			@Override
			public void OnDown(Button btn)
			{
			}

			@Override
			public void OnUp(Button btn)
			{
			}

			@Override
			public void OnPressed(Button btn)
			{
				// SetPage clamps, but _onPage receives the unclamped number; on the last of 3
				// pages, pressing right keeps _page at 2 and calls _onPage(3).
				int page = _page + 1;
				SetPage(page);
				_onPage(page);
			}

			@Override
			public void OnHold(Button btn, float time)
			{
			}
		});

		addActor(buttonR);

		/*
		 * create left button
		 */

		Button buttonL = new Button(textureAtlas, image_btn, image_btn2);

		_buttonL = buttonL;

		buttonL.setY(bg.getHeight() / 2 - buttonL.getHeight() / 2);
		// A scale of -1 mirrors the right-arrow image to point left.
		buttonL.setScaleX(-1);

		buttonL.AddButtonListener(new IButtonListener()
		{
			@Override
			public void OnDown(Button btn)
			{
			}

			@Override
			public void OnUp(Button btn)
			{
			}

			@Override
			public void OnPressed(Button btn)
			{
				int page = _page - 1;
				SetPage(page);
				_onPage(page);
			}

			@Override
			public void OnHold(Button btn, float time)
			{
			}
		});

		addActor(buttonL);
	}

	protected void _onPage(int page)
	{
	}

	public void AddBar(T bar)
	{
		_contentBars.add(bar);
		update();
	}

	public int GetTotalBarsOnPage()
	{
		return 4;
	}

	public int GetTotalPages()
	{
		// Rounds up so a partly filled page counts: 5 bars give 1.25, so 2 pages; 0 bars give 0
		// pages.
		float pageCount = (float) _contentBars.size() / GetTotalBarsOnPage();
		int pageCount_int = (int)Math.ceil(pageCount);
		return pageCount_int;
	}

	private void update()
	{
		int i;

		/*
		 * remove from base
		 */

		for (i = 0; i < _contentBarsPage.size(); i++)
		{
			T achievementBar = _contentBarsPage.get(i);
			achievementBar.remove();
		}

		_contentBarsPage.clear();

		/*
		 * get page
		 */

		int totalPages = GetTotalPages();

		// The upper clamp runs first, so with no bars _page becomes -1 and the next check sets it
		// back to 0.
		if (_page >= totalPages)
			_page = totalPages - 1;

		if (_page < 0)
			_page = 0;

		/*
		 * add to base
		 */

		float offsetY = 3;

		int totalBarsOnPage = GetTotalBarsOnPage();

		// For page 1 the bars shown are indices 4 to 7, cut short by the size check in the loop.
		int startIndex = _page * totalBarsOnPage;

		int endIndex = startIndex + totalBarsOnPage;

		// arrows
		if (_page > 0)
			_buttonL.setVisible(true);
		else
			_buttonL.setVisible(false);

		if (_page > 0)
			_buttonL.setVisible(true);
		else
			_buttonL.setVisible(false);

		if (_page < totalPages - 1)
			_buttonR.setVisible(true);
		else
			_buttonR.setVisible(false);

		// base
		int k = 0;

		for (i = startIndex; i < endIndex && i < _contentBars.size(); i++)
		{
			T achievementBar = _contentBars.get(i);

			_contentBarsPage.add(achievementBar);

			// set position
			float height = achievementBar.getHeight() * achievementBar.getScaleY();

			achievementBar.setX(getWidth() / 2 - (achievementBar.getWidth() * achievementBar.getScaleX()) / 2);

			// Bars stack with 3 pixels between them after a 3-pixel margin: with bars 40 high, k=1
			// gives 1*40+3+3=46.
			float y = k * height + offsetY + k * _space;

			if (_invertY)
				y = getHeight() * getScaleY() - y - height - offsetY;

			achievementBar.setY(y);

			_base.addActor(achievementBar);

			k++;
		}
	}

	public void SetPage(int index)
	{
		// Clamped to the range 0 to pages-1 before update, which clamps again.
		_page = index;

		int totalPages = GetTotalPages();

		if (_page >= totalPages)
			_page = totalPages - 1;

		if (_page < 0)
			_page = 0;

		update();
	}
}
