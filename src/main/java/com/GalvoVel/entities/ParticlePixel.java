/*
 * Extends Pixel with per-particle state held in public fields. This covers speed, direction, a
 * lifetime counter starting at two seconds, two pairs of from/to colors that start white, and a
 * starting Y position.
 */
package com.GalvoVel.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class ParticlePixel extends Pixel
{
	public float _speed = 0.0F;
	public Vector2 _direction = null;
	public float _maxTime = 2.0F;
	public float _time = _maxTime;
	
	public Color _from_color_floor = null;
	public Color _to_color_floor = null;
	
	public Color _from_color = null;
	public Color _to_color = null;
	
	 public float _startPosY = 0.0F;
	
	public ParticlePixel(TextureAtlas textureAtlas) 
	{
		super(textureAtlas);
		
		_direction = new Vector2();
		
		_from_color_floor = new Color( 1.0F, 1.0F, 1.0F, 1.0F );
		_to_color_floor = new Color( 1.0F, 1.0F, 1.0F, 1.0F );
		
		_from_color = new Color( 1.0F, 1.0F, 1.0F, 1.0F );
		_to_color = new Color( 1.0F, 1.0F, 1.0F, 1.0F );
	}
}
