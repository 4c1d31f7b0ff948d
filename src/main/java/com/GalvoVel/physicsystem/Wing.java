package com.GalvoVel.physicsystem;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Réprésente un aileron.
 */
public class Wing extends Surface
{
	/*!
	* \fn Wing(Machine pParent, String name)
	*/
	public Wing(Machine pParent, String name)
	{
		super(pParent, name);
		_flaps = 0;
		_currentFlapsMax = 1; // 100%
		_currentFlapsMin = 0; // 0%
	}
	
	/*!
	* \fn void setTweenEquation(TweenEquation)
	*/
	public void setTweenEquation(TweenEquation tweenEquation)
	{
		_tweenEquation = tweenEquation;
	}

	/*!
	 * \see Surface::calculateForce
	 */
	@Override
	protected Vector2 calculateForce(double velocity, double sinAttack)
	{
		double airDensity = 1.0;
		if (_enableEnvironmentInfluence)
		{
			Vector2 pos = new Vector2(body().b2body().getPosition());
			airDensity = parent().world().environment().relativeDensity(pos);
		}

		// calculer la force de portance (perpendiculaire au vecteur de vitesse)
		double value = _tweenEquation.compute((float)_flaps);
		// Lift grows with velocity squared and with the sine of the angle of attack. The flaps add
		// _flapsLift scaled by the tween of _flaps (Linear by default).
		double lift = -airDensity * velocity * velocity * (_currentLift + _flapsLift * value) * sinAttack;

		// calculer la force de traînée (colinéaire au vecteur de vitesse)
		double dragH = _currentDragH + _flapsDrag * value;
		// Drag blends between the horizontal coefficient (sinAttack = 0) and the vertical one
		// (sinAttack = ±1). For example, with sinAttack = 0.5 the mix is 0.25*V + 0.75*H.
		double drag = -airDensity * velocity * velocity * ((_currentDragV - dragH)*sinAttack*sinAttack + dragH);

		// x holds drag (along the velocity) and y holds lift (across it), in the surface's own
		// frame and not in world axes.
		return new Vector2((float)drag, (float)lift);
	}
	
	/*!
	* \see WorldObject::damage
	*/
	@Override
	public void damage(double force)
	{
		// notre propre force
		double reduce = force / damageCapacity();

		// Each hit damages one randomly chosen part: the flap range, the lift or the horizontal
		// drag.
		switch (MathUtils.random(0, 2))
		{
		case 0:
			/* Le fait d'endommager les volets peut changer leurs
			limites */
			_currentFlapsMax -= (_currentFlapsMax - _flaps) * reduce;
			_currentFlapsMin += (_flaps - _currentFlapsMin) * reduce;
			break;
		case 1:
			// The factors 0.7 and 0.5 must match the divisors in status(), so that each component
			// maps to the [0,1] range.
			_currentLift -= _liftCoeff * reduce * 0.7;
			break;
		case 2:
			_currentDragH += _dragCoeffH * reduce * 0.5;
			break;
		}
	}
	
	/*!
	* \see WorldObject::status
	*/
	@Override
	public double status()
	{
		// calculate the three health components
		double dragDamage = 1.0 - (1.0 - _dragCoeffH / _currentDragH) / 0.5;
		// Lift health reaches 0 once 70% of the lift coefficient has been lost, matching the 0.7
		// in damage().
		double liftDamage = 1 - (1.0 - _currentLift / _liftCoeff) / 0.7;
		// Flap health is the remaining width of the flap range. It starts at 1 - 0 = 1.
		double flapsDamage = _currentFlapsMax - _currentFlapsMin; // == 1 - (1 - _currentFlapsMax) - (0 + _currentFlapsMin)

		// Health is the plain average of the three components. Nothing clamps it, so heavy damage
		// can push it below 0.
		return ((dragDamage + liftDamage + flapsDamage) / 3.0);
	}
	
	/*!
	* \see WorldObject::repair
	*/
	@Override
	public void repair()
	{
		_currentDragH = _dragCoeffH;
		_currentDragV = _dragCoeffV;
		_currentFlapsMin = 0;
		_currentFlapsMax = 1;
		_currentLift = _liftCoeff;
	}
	
	/*!
	* \see WorldObject::destroy
	*/
	@Override
	public void destroy()
	{
		_currentLift = _liftCoeff * DAMAGED_LIFT;
		_currentDragH = _dragCoeffH * DAMAGED_DRAGH;
		_currentDragV = _dragCoeffV * DAMAGED_DRAGV;
	}
	
	/*!
	* \fn setFlapsDrag(double fg)
	*/
	public void setFlapsDrag(double fg)
	{
		_flapsDrag = fg;
	}
	
	/*!
	* \fn setFlapsLift(double fl)
	*/
	public void setFlapsLift(double fl)
	{
		_flapsLift = fl;
	}
	
	/*!
	* \fn setFlaps(double f)
	*/
	public void setFlaps(double f)
	{
		// The flap setting is clamped to the range that damage has left. Narrowing that range does
		// not re-clamp a setting already stored.
		if (f>_currentFlapsMax)
			_flaps = _currentFlapsMax;
		else if (f<_currentFlapsMin)
			_flaps = _currentFlapsMin;
		else
			_flaps = f;
	}
	
	/*!
	* \fn flaps()
	*/
	public double flaps() 
	{
		return _flaps;
	}
		
	/*!
	* \fn drawDebug()
	*/
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch)
	{
		// position du centre de gravité de l'aile
		Vector2 pos = body().position();
		
		/* dessiner le vecteur force */
		
		// orientation de l'aile
		double wx = Math.cos(_inclination*parent().orientation()) * _width/2;
		// The inclination is multiplied by the parent's orientation; this product sets the
		// direction of the debug line.
		double wy = Math.sin(_inclination*parent().orientation()) * _width/2;
		
		// orientation des volets
		double flapsAngle = _inclination + (1.0 * _flaps);
		double fx = Math.cos(parent().orientation()*flapsAngle) * _width/4;
		double fy = Math.sin(parent().orientation()*flapsAngle) * _width/4;

		// aile
		float length = 20*1;
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.PURPLE);
		shapeRenderer.line(pos.x + (float)(-wx/2.0), pos.y + (float)(-wy/2.0), pos.x + (float)wx*length, pos.y + (float)wy*length);
		shapeRenderer.end();
		// volets
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.MAGENTA);
		shapeRenderer.line(pos.x + (float)(-wx/2.0), pos.y + (float)(-wy/2.0), pos.x + (float)(-wx/2.0 - fx)*length, pos.y + (float)(-wy/2.0 - fy)*length);
		shapeRenderer.end();
		// force de l'aile sur la machine
		double fs = 500.0;
		// The force is scaled down by 500 so the debug arrow stays on screen.
		Vector2 wf = (new Vector2(aerodynamicForce())).scl((float)(1.0/fs));
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.BLUE);
		shapeRenderer.line(pos.x, pos.y, pos.x + wf.x, pos.y + wf.y);
		shapeRenderer.end();
	}
	
	/* propriétés */
	private static final double DAMAGED_DRAGV = 0.3;	/*!< Coefficient de frottement vertical quand l'aile est détruite en pourcentage du coefficient d'origine */
	private static final double DAMAGED_DRAGH = 1.5;	/*!< Idem pour le frottement horizontal */
	private static final double DAMAGED_LIFT = 0.3;		/*!< Idem pour la portance*/
	protected double _flapsDrag = 0;					/*!< Accroissement du coefficient de traînée vertical du à la mise en action des volets */
	protected double _flapsLift = 0;					/*!< Accroissement de la portance due à la mise en action des volets */
	protected double _flaps = 0;						/*!< (0<_flaps<1) Inclinaison des volets (par rapport à l'inclinaison de l'aile qui les contient) */
	protected double _currentFlapsMax = 0;				/*!< L'inclinaison maximale que peuvent prendre les volets (en tenant compte des dommages, initalement 1) */
	protected double _currentFlapsMin = 0;				/*!< Similaire au précédent (initialement 0) */
	public boolean _enableEnvironmentInfluence = false;
	private TweenEquation _tweenEquation = Linear.INOUT;
}
