/*
 * Fixed tuning values for jumping, throw direction and strength, in-air kicks and the throw
 * cooldown.
 */
package com.GalvoVel.objects;

public class BasketballPlayerConfig
{
	public static final float _jumpPower = 4300.0f;
	
	public static final float _throwAngle = 135.0f;
	public static final float _throwSpeed = 600.0f;

	public static final int _maxKicksInAir = 1;
	
	public static final float _maxTimeUnitlKickAgain = 0.80f;
	
}
