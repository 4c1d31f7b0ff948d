/*
 * Draws a Player as a group. It holds a Tile that follows the player's main physics body, and
 * inside that an ImageActor in a child group offset by (7, 7) that shows a costume image. When
 * _autoFlip is set, each act flips the player once its rotation, normalized to 0..360, enters a
 * band for its current orientation. setCostume loads an image from the texture atlas and places it
 * so that its pivot joint from the joint atlas sits at the child group's origin.
 */
package com.GalvoVel.entities;

import aurelienribon.tweenengine.equations.Sine;

import com.GalvoVel.objects.Player;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.render.ImageActor;
import com.GalvoVel.utils.Interpolator;
import com.GalvoVel.utils.jointanimation.JointAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PlayerObject extends Group
{
	/**
	 * The Plane we want to link -> this actor.
	 */
	private Player _plane = null;
	
	/**
	 * Reused Vector2 returned by getPivot.
	 */
	private Vector2 _tmpVec = new Vector2();
	public boolean _autoFlip = false;
	
	private double _preThrottle = 0;
	
	private TextureAtlas _textureAtlas = null;
	private JointAtlas _jointAtlas = null;
	
	private ImageActor _imageActor = null;
	
	private float _minVolume = 0.5F;
	private float _maxVolume = 1.0F;
	
	private float _minPitch = 0.6F;
	private float _maxPitch = 2.4F;
	
	private boolean _brokenFlag = false;

	private Tile _main = null;
	
	public PlayerObject( Player plane, TextureAtlas textureAtlas, JointAtlas jointAtlas )
	{
		_plane = plane;
		_textureAtlas = textureAtlas;
		_jointAtlas = jointAtlas;
				
		_main = new Tile( _plane.mainBody(), "playerblue", textureAtlas, 0.0F, 0.0F );
		addActor( _main );
		
		
		Group g2 = new Group();
		g2.setX(7.0F);
		g2.setY(7.0F);
		_main.addActor(g2);
		
		_imageActor = new ImageActor();	
		g2.addActor(_imageActor);
		
		/*******************************************************************************************************************
		 * Collision Listener
		 *******************************************************************************************************************/
		_main.body().AddContactListener( new IContactListener() 
		{
			@Override
			public void beginContact( ContactInfo contactInfo ) 
			{
			}

			@Override
			public void endContact(ContactInfo contactInfo) 
			{
				
			}
		});
		/*******************************************************************************************************************/
	}
	
	@Override
	public void act(float delta) 
	{
		if( _autoFlip )
		{
			int orientation = _plane.orientation();
			
			float FLIP_DIFF = 40.0F;
			
			// The double modulo normalizes any angle; for example, -30 becomes 330 and 400 becomes
			// 40.
			float angle = ( _plane.rotation() % 360.0F + 360.0F ) % 360.0F;
			// With negative orientation the flip happens for angles strictly between 0 and 50
			// degrees; with positive orientation it happens between 180 and 230.
			if( orientation < 0 )
			{
				if( angle > 0 && angle < 90.0F - FLIP_DIFF )
					_plane.flipPlane();
			}
			else if( orientation > 0 )
			{
				if( angle > 180 && angle < 270.0F - FLIP_DIFF )
					_plane.flipPlane();
			}
		}
		super.act(delta);
	}
	
	private void handleSound( double throttle, double flaps )
	{
		if( _preThrottle != throttle )
		{
			if( _preThrottle == 0 )
			{
			}
		}
		
		float volume = Interpolator.Interpolate( 0.0F, 1.0F, _minVolume, _maxVolume, Sine.IN.compute( (float)throttle ) );
		float pitch = Interpolator.Interpolate( 0.0F, 1.0F, _minPitch, _maxPitch, Sine.IN.compute( (float)flaps ) );
	}
	
	public void flip()
	{
		_main.flip();
	}
	
	public Player plane()
	{
		return _plane;
	}
	
	public void setCostume( String image)
	{
		// An empty name removes the current image instead of looking one up.
		if( !"".equals(image) )
		{
			_imageActor.setImage(image, _textureAtlas);
			
			Vector2 pivot = getPivot( image );
			// Without a pivot joint the image keeps its previous position.
			if( pivot != null )
			{
				// The offset is scaled so the pivot lands on the origin at the actor's current
				// scale; for example, pivot (10, 4) at scale 2 gives (-20, -8).
				_imageActor.setX( -pivot.x * _imageActor.getScaleX() );
				_imageActor.setY( -pivot.y * _imageActor.getScaleY() );
			}
		}else
			_imageActor.removeImage();
	}
	
	/**
	 * Returns the first joint keyed "pivot" for the image, or null if the image or that joint is
	 * missing. The result is the shared _tmpVec and is overwritten by the next call, so copy it if
	 * it must last longer.
	 */
	private Vector2 getPivot( String image )
	{
		JointAtlas.ImageData id = _jointAtlas.findRegion(image);
		
		if( id != null )
		{	
			for( JointAtlas.JointData joint : id.joints )
			{
				if( joint.key.equals("pivot") )
					return _tmpVec.set(joint.x, joint.y);		
			}
		}
		return null;
	}
}
