/*
 * A Tile that flashes after OnHit. OnHit sets a countdown to 0.15 seconds and each act lowers it
 * toward zero. draw then passes a shader the remaining fraction of that time and a color blended
 * between two endpoints. Once the counter reaches zero the shader receives a value of 0.
 */
package com.GalvoVel.entities;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.physicsystem.PhysicBody;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class FlickerTile extends Tile
{
	private Color _startColor = new Color( 1.0F, 1.0F, 1.0F, 1.0F );
	private Color _endColor = new Color( 1.0F, 1.0F, 1.0F, 1.0F );
	
	private float _fadeCounter = 0.0F;
	private float _maxFadeCounter = 0.15F;
	
	protected Color _fadeColor = new Color();

	private ShaderProgram _shaderProgram = null;
	private Matrix4 _combinedMatrix = new Matrix4();
	
	public FlickerTile(PhysicBody body, TextureRegion textureRegion)
	{
		super(body, textureRegion);
		
		// The asset key joins the vertex and fragment shader paths with '+', so it must match the
		// name under which the combined program was loaded.
		_shaderProgram = Assets.GetInstance().get( "shaders/color_vs.glsl" + "+" + "shaders/color_ps.glsl");
	}
	
	public FlickerTile(PhysicBody body, String image, TextureAtlas textureAtlas)
	{
		super(body, image, textureAtlas);
		
		_shaderProgram = Assets.GetInstance().get( "shaders/color_vs.glsl" + "+" + "shaders/color_ps.glsl");
	}
	
	public FlickerTile(PhysicBody body, String image, TextureAtlas textureAtlas, float offsetX, float offsetY) 
	{
		super(body, image, textureAtlas, offsetX, offsetY);

		_shaderProgram = Assets.GetInstance().get( "shaders/color_vs.glsl" + "+" + "shaders/color_ps.glsl");
	}

	@Override
	public void act(float delta) 
	{
		_fadeCounter -= delta;
		
		if( _fadeCounter < 0 )
			_fadeCounter = 0;
		
		// Maps the counter onto 0..1; for example, 0.075 seconds left of 0.15 gives 0.5.
		float normFadeCounter = ( 1.0F /  _maxFadeCounter ) * _fadeCounter;

		_fadeColor.set( _startColor ).lerp(_endColor, normFadeCounter);
		
        super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		_combinedMatrix.set( batch.getProjectionMatrix() ).mul( batch.getTransformMatrix() );
		batch.setShader(null);
		
		// Uniforms are set in their own begin/end block before the batch takes the program. The
		// shader is reset to null afterwards so later actors on this batch use the default shader.
		_shaderProgram.begin();
		
		_shaderProgram.setUniformMatrix( "u_projectionViewMatrix", _combinedMatrix );
		_shaderProgram.setUniformf( "_color", _fadeColor );
		
		float normFadeCounter = ( 1.0F / _maxFadeCounter ) * _fadeCounter;
		_shaderProgram.setUniformf( "_value", normFadeCounter );
		
		_shaderProgram.end();
		
		batch.setShader(_shaderProgram);
		super.draw(batch, parentAlpha);
		batch.setShader(null);
	}
    
    public void OnHit()
    {
    	_fadeCounter = _maxFadeCounter;
    }
}
