/*
 * Draws one texture region that follows a physics body. On construction, on a texture change and
 * on each act, it moves to the body's position minus the offset, uses the offset as its rotation
 * origin and takes the body's angle converted from radians to degrees. flip toggles a mirrored
 * orientation. Child actors are drawn after the region.
 */
package com.GalvoVel.entities;

import com.GalvoVel.physicsystem.PhysicBody;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Tile extends Group
{
	private TextureRegion  _textureRegion;
	
	private float _offsetX = 0.0F;
	private float _offsetY = 0.0F;
	
	private int _orientation = 1;
	
	public Tile(PhysicBody body, TextureRegion textureRegion)
	{
		_body = body;
		
		setTextureRegion(textureRegion);
	}
	
	public Tile(PhysicBody body, String image, TextureAtlas textureAtlas, float offsetX, float offsetY)
	{
		_body = body;
		
		setOffset(offsetX, offsetY);
		
		setTextureRegion( textureAtlas.findRegion(image) );
	}
	
	public Tile(PhysicBody body, String image, TextureAtlas textureAtlas)
	{
		this(body, image, textureAtlas, 0.0F, 0.0F );
	}
	
	public Tile(PhysicBody body, String image, TextureAtlas textureAtlas, boolean autoCenter)
	{
		this(body, image, textureAtlas, 0.0F, 0.0F );
		
		if( autoCenter )
			setOffset( _textureRegion.getRegionWidth()/2, _textureRegion.getRegionHeight()/2 );
	}
	
	public void setTextureRegion( TextureRegion textureRegion )
	{
		_textureRegion = textureRegion;
		setBounds(0, 0, _textureRegion.getRegionWidth(), _textureRegion.getRegionHeight());
		
		updatePosition();
	}
	
	public void setTextureRegion( String image, TextureAtlas textureAtlas  )
	{
		setTextureRegion( textureAtlas.findRegion(image) );
	}

	@Override
	public void act(float delta) 
	{
		updatePosition();
		
		super.act(delta);
	}
	
	private void updatePosition()
	{
		// With a null body the tile keeps its current position and rotation.
		if( _body != null )
		{
			Vector2 pos = _body.position();
			float rot = _body.angle();
			
			// Subtracting the offset puts that point of the region on the body; for example, a
			// body at (100, 50) with offset (8, 8) places the tile at (92, 42).
			float x = pos.x-_offsetX;
			float y = pos.y-_offsetY;
			
			setOrigin( _offsetX, _offsetY );
			setPosition( x, y );
			setRotation( MathUtils.radiansToDegrees * rot );
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		 batch.draw(_textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation() );
		
		super.draw(batch, parentAlpha);
	}
	
	public PhysicBody body()
	{
		return _body;
	}
	
	public void flip()
	{
		// Flipping is ignored once the body is marked disconnected.
		if( !_body._disconnected )
		{

			_orientation *= -1;
			
			// Orientation -1 scales Y by -1 and turns 180 degrees, which together mirror the image
			// horizontally; 1 undoes both.
			if( _orientation == 1 )
			{
				setScaleY(1.0F);
				setRotation( 0.0F );
			}
			else if( _orientation == -1 )
			{
				setScaleY(-1.0F);
				setRotation( 180.0F  );
			}
		}
	}
	
	public void setOffset(float x, float y)
	{
		_offsetX = x;
		_offsetY = y;
	}
	
	public PhysicBody _body = null;
}
