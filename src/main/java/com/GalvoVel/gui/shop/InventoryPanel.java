/*
 * Abstract paged grid of actors drawn on an atlas background. Bars are appended with AddBar, and
 * each change of content or page runs update. update takes the previous page's bars off the base
 * group, clamps the page index, places the current page's bars in rows and columns, and shows an
 * arrow only where an earlier or later page exists. Subclasses set the grid shape through
 * GetTotalBarsInWidth and GetTotalBarsOnPage, handle selection, may draw in _overlay and learn of
 * arrow presses through _onPage.
 */
package com.GalvoVel.gui.shop;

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

public abstract class InventoryPanel<T extends Actor> extends Group
{
	protected List<T>	_contentBars = null;
	private List<T>		_contentBarsPage = null;
	
	private int			_space = 1;

	protected TextureAtlas	_textureAtlas = null;
	protected BitmapFont	_bitmapFont = null;
	
	private int _page = 0;
	
	private Button _buttonL = null;
	private Button _buttonR = null;

	private Group _base = null;

	protected Group _overlay = null;

	private float _offsetX = 0f;
	private float _offsetY = 0f;
	
	public InventoryPanel(TextureAtlas textureAtlas, BitmapFont bitmapFont, String image_bg, String image_btn, String image_btn2)
	{
		// The shorter constructors default to one unit of spacing between bars and no grid offset.
		this(textureAtlas, bitmapFont, image_bg, image_btn, image_btn2, 1, 0, 0);
	}

	public InventoryPanel(TextureAtlas textureAtlas, BitmapFont bitmapFont, String image_bg, String image_btn, String image_btn2, int space)
	{
		this(textureAtlas, bitmapFont, image_bg, image_btn, image_btn2, space, 0, 0);
	}

	public InventoryPanel(TextureAtlas textureAtlas, BitmapFont bitmapFont, String image_bg, String image_btn,
			String image_btn2, int space, int offsetX, int offsetY)
	{
		_textureAtlas = textureAtlas;
		_bitmapFont = bitmapFont;
		_space = space;
		_offsetX = offsetX;
		_offsetY = offsetY;

		_contentBars = new ArrayList<T>();
		_contentBarsPage = new ArrayList<T>();

		final TextureRegion tr = textureAtlas.findRegion(image_bg);
		Actor bg = new Actor() {
			@Override
			public void draw(Batch batch, float alpha)
			{
				batch.draw(tr, 
						getX(), getY(), 
						getOriginX(), getOriginY(), 
						getWidth(), getHeight(), 
						getScaleX(), getScaleY(), 
						getRotation());
			}
		};
		bg.setBounds(0, 0, tr.getRegionWidth(), tr.getRegionHeight());
		
		setWidth(bg.getWidth());
		setHeight(bg.getHeight());
		
		// Children are added as background, bar group, overlay and then arrows, which is also
		// their drawing order, so the overlay sits over the bars and under the arrows.
		addActor(bg);

		_base = new Group();
		addActor(_base);
				
		_overlay = new Group();
		addActor(_overlay);
		
		// BUTTON RIGHT
		{
			Button button = new Button(textureAtlas, image_btn, image_btn2);
			_buttonR = button;
			button.setX(bg.getWidth());
			button.setY(bg.getHeight() / 2f - button.getHeight() / 2f);
			button.AddButtonListener(new IButtonListener() {
				@Override
				public void OnUp(Button btn)
				{
				}
				
				@Override
				public void OnPressed(Button btn)
				{
					// _onPage receives the requested index rather than the one SetPage clamped to,
					// so at the ends it can lie outside the valid pages.
					int page = _page + 1;
					SetPage(page);
					_onPage(page);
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
			addActor(button);
			
		}

		// BUTTON LEFT
		{
			Button button = new Button(textureAtlas, image_btn, image_btn2);
			_buttonL = button;
			button.setY(bg.getHeight() / 2f - button.getHeight() / 2f);
			button.setScaleX(-1);
			button.AddButtonListener(new IButtonListener() {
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
				public void OnHold(Button btn, float duration)
				{
				}
				
				@Override
				public void OnDown(Button btn)
				{
				}
			});
			addActor(button);
		}

	}
	
	protected void _onPage(int page)
	{
	}

	public void AddBar(T bar)
	{
		_contentBars.add(bar);
		update();
	}
	public List<T> GetBars()
	{
		return _contentBars;
	}
	public abstract void Select(T bar);
	public abstract void Unselect(T bar);

	public int GetTotalPages()
	{
		// Ten bars with four per page give 10 / 4 = 2.5, which rounds up to 3 pages; an empty list
		// gives 0.
		float pageCount = (float) _contentBars.size() / (float) GetTotalBarsOnPage();
		int pageCount_int = (int) Math.ceil(pageCount);
		return pageCount_int;
	}

	private void update()
	{
		// Remove
		for (int i = 0; i < _contentBarsPage.size(); i++)
		{
			T bar = _contentBarsPage.get(i);
			bar.remove();
		}
		_contentBarsPage.clear();
		
		// Page Check
		int totalPages = GetTotalPages();
		// With zero pages the first check sets the page to -1, and the second check lifts it back
		// to 0.
		if (_page >= totalPages)
			_page = totalPages - 1;
		if (_page < 0)
			_page = 0;
		
		
		float offsetX = _offsetX;
		float offsetY = _offsetY;

		int totalBarsOnPage = GetTotalBarsOnPage();
		
		// Start/End
		int start = _page * totalBarsOnPage;
		int end = start + totalBarsOnPage;
		
		// Left button
		if (_page > 0)
			_buttonL.setVisible(true);
		else
			_buttonL.setVisible(false);

		if (_page > 0)
			_buttonL.setVisible(true);
		else
			_buttonL.setVisible(false);

		// Right button
		if (_page < totalPages - 1)
			_buttonR.setVisible(true);
		else
			_buttonR.setVisible(false);

		// Add
		int k = 0;
		for (int i = start; i < end && i < _contentBars.size(); i++)
		{
			T bar = _contentBars.get(i);
			_contentBarsPage.add(bar);
	
			float width = bar.getWidth();
			float height = bar.getHeight();
	
			int barsInWidth = GetTotalBarsInWidth();
			// k counts bars within the page, so the layout restarts at the grid origin on every
			// page; with three per row, the fifth bar (k = 4) lands in row 1, column 1. Rows grow
			// upward because scene2d's y axis points up, so row 0 is the bottom row.
			int row = k / barsInWidth;
			int column = k % barsInWidth;
	
			// Each step adds the bar's own width or height plus the spacing, so the grid lines up
			// only when all bars share one size.
			bar.setX(column*width + offsetX + _space*column);
			bar.setY(row*height + offsetY + _space*row);
			_base.addActor(bar);
		
			k++;
		}

	}

	public abstract int GetTotalBarsInWidth();
	public abstract int GetTotalBarsOnPage();

	public void SetPage(int index)
	{
		_page = index;
		int totalPages = GetTotalPages();
		if (_page >= totalPages)
			_page = totalPages - 1;
		if (_page < 0)
			_page = 0;
		update();
	}
}
