/*
 * Scene2d group showing an animated coin with a count beside it. Each frame, act writes the count
 * into the text, lets a pulse timer run down, scales the coin by it and resizes the group to fit
 * the text. setCoins and addCoins only store the value and restart the pulse, so the visible
 * number changes on the next act.
 */
package com.GalvoVel.gui;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.entities.AnimatedActor;
import com.GalvoVel.gui.comps.TextActor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class CoinPanel extends Group
{

	/**
	 * Gap in pixels between coin and text; calling the image-array constructor directly places the
	 * text with the default 3.
	 */
	private int	_space	= 3;

	public AnimatedActor coinObject()
	{
		return _coin;
	}

	public TextActor textActor()
	{
		return _textActor;
	}

	private AnimatedActor	_coin			= null;
	private TextActor		_textActor		= null;
	private int				_coins			= 0;
	float					_time			= 0.0f;
	float					_speed			= 3.0f;
	private float			_scale			= 0.6f;
	private TweenEquation	_tweenEquation	= Quad.IN;

	public CoinPanel()
	{
		this(0, 5);
	}

	public CoinPanel(final int coins)
	{
		this(coins, 5);
	}

	public CoinPanel(final int coins, final int space)
	{
		this(coins, new String[] { "goldcoin1", "goldcoin2", "goldcoin3", "goldcoin4", "goldcoin5" });
		// Assigned after the delegated constructor has already placed the text using the old
		// spacing of 3, so the text is placed again.
		this._space = space;
		_textActor.setX(_coin.getX() + _coin.getWidth() + _space);
	}

	public CoinPanel(final int coins, final String[] images)
	{
		_coins = coins;

		final TextureAtlas atlas = Assets.GetInstance().GetImageTextureAtlas();

		final float timer = 0.12f;

		// create coin with animation
		_coin = new AnimatedActor();
		Array<TextureAtlas.AtlasRegion> tmpArray = new Array<TextureAtlas.AtlasRegion>();
		for (final String name : images)
		{
			tmpArray.add(atlas.findRegion(name));
		}

		// Each frame shows for 0.12 seconds in a loop, so the five default frames cycle every 0.6
		// seconds.
		Animation<TextureRegion> gameAnimation = new Animation<TextureRegion>(timer, tmpArray);
		gameAnimation.setPlayMode(Animation.PlayMode.LOOP);
		_coin.SetAnimation(gameAnimation);
		_coin._autoSizeAdjust = false;
		// Centered origin makes the pulse grow around the coin's middle rather than its corner.
		_coin.setOrigin(_coin.getWidth() / 2.0f, _coin.getHeight() / 2.0f);

		// create text actor
		_textActor = new TextActor(Assets.GetInstance().GetBitmapFont());
		_textActor.setAlignment(Align.left);
		_textActor.setScale(0.4f);
		_textActor.setX(_coin.getX() + _coin.getWidth() + _space);
		// Centers the scaled text vertically on the coin, then moves it one pixel down.
		_textActor.setY(_coin.getHeight() / 2.0f - _textActor.getHeight() * _textActor.getScaleY() / 2.0f - 1.0f);

		// add children
		addActor(_coin);
		addActor(_textActor);

		// set sizes
		setWidth(_textActor.getX() + _textActor.getWidth() * _textActor.getScaleX());
		setHeight(_coin.getHeight() * _coin.getScaleY());
	}

	@Override
	public void act(final float delta)
	{
		// A count of -1 hides the number.
		if (_coins == -1)
		{
			_textActor.setText("");
		}
		else
		{
			_textActor.setText("" + _coins);
		}

		// Timer falls from 1 to 0 at _speed per second, so with speed 3 a pulse lasts a third of a
		// second.
		_time -= _speed * delta;
		if (_time < 0.0f)
		{
			_time = 0.0f;
		}

		// Quad.IN gives t squared: at _time 1 the scale is 1.6, at 0.5 it is 1.15, at 0 it is back
		// to 1.
		_coin.setScale(1.0f + _tweenEquation.compute(_time) * _scale);

		setWidth(_textActor.getX() + _textActor.getWidth() * _textActor.getScaleX());

		super.act(delta);
	}

	public void setCoins(final int coins)
	{
		// Pulses only when the value actually changes.
		if (_coins != coins)
		{
			_coins 	= coins;
			_time	= 1.0f;
		}
	}

	public void addCoins(final int coins)
	{
		// Only positive amounts are added and pulse; zero or negative is ignored.
		if (coins > 0)
		{
			_coins += coins;
			_time = 1.0f;
		}
	}
}
