/*
 * Displays a centered logo for a set time and then notifies an ILoadingListener. The constructor
 * turns the requested duration into a tick count for SimpleCounterAction. show builds a scaled
 * 800x480 group on a pixel-sized stage and draws the logo with an inline Actor. It then starts the
 * counter, and the counter's finish callback fires the listener. No asset loading happens here;
 * act only advances the counter, and show must run before the first render.
 */
package com.GalvoVel.screens;

import com.GalvoVel.actions.SimpleCounterAction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LogoScreen 
  implements Screen {
  
  private SpriteBatch        _spriteBatch;
  private Stage              _stage;
  /**
   * Clear color each frame; public and read directly by render.
   */
  public  Color              _bgColor      = null;
  /**
   * When true, show scales the 800x480 layout so it covers the screen.
   */
  private boolean            _autoScale    = true;
  private float              _scale        = 1f;
  //------------------------------------------------------
  private SimpleCounterAction _counterAction = null;
  /**
   * Kept so dispose can free the texture that the logo actor draws from.
   */
  private Texture            _logo          = null;
  //-------------------------------------------------------------------------
  private ILoadingListener   _loadingListener = null;
  //-------------------------------------------------------------------------
  private float              _frameDuration   = 0.5f;
  /**
   * Every constructor path overwrites this, because the one-argument constructor delegates. The
   * duration becomes (1 / 0.5) * duration ticks, truncated: 3 seconds gives 6, and 1.2 seconds
   * gives 2.4, which becomes 2.
   */
  private long               _maxCount        = 3;
 
  //-------------------------------------------------------------------------
  public LogoScreen(Color bgColor,float duration ){
       // number of counter ticks needed to cover the requested duration
       _maxCount     = (long)((1f / _frameDuration) * duration);
       _bgColor      = bgColor;
      
  }
  public LogoScreen(Color bgColor ){
      // Default of 3 seconds, that is 6 ticks of 0.5.
      this(bgColor,3f);
 }
  //-------------------------------------------------------------------------
  @Override
  public void render(float delta) {
   // Advances the counter before the stage check, so it keeps counting after dispose.
   act(delta); 
   //-----------------------------------------------------------------
   if(_stage != null){
      Gdx.gl.glClearColor(_bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      _stage.act(delta);
      _stage.draw();
   }
  }
  //-------------------------------------------------------------------------
  private void act(float delta){
     // Only the display timer advances here; this screen does not touch Assets.
     _counterAction.act(delta); 
  }
  //-------------------------------------------------------------------------
  @Override
  public void resize(int width, int height) {
  }
  //-------------------------------------------------------------------------
  @Override
  public void show() {
   
   float width    = Gdx.graphics.getWidth(); 
   float height   = Gdx.graphics.getHeight();
   float nativeWidth = 800f;
   float nativeHeight = 480f;
   //--------------------------------------------------------
   if(_autoScale){
      float xscale = (width  / nativeWidth); 
      float yscale = (height / nativeHeight);
      // Uses the larger ratio so the layout fills the screen. On 1600x900, the scale is max(2,
      // 1.875) = 2 and the group is 1600x960.
      _scale = Math.max(xscale, yscale);
   }
   //--------------------------------------------------------
   _spriteBatch    = new SpriteBatch();
   // World size is the screen size in pixels when show runs; resize is empty.
   Viewport viewport = new FillViewport(width,height);
   _stage          = new Stage(viewport,_spriteBatch);
   //--------------------------------------------------------
   Group mainGroup = new Group();
   mainGroup.setWidth(nativeWidth);
   mainGroup.setHeight(nativeHeight);
   mainGroup.setScale(_scale);
   // Centers the scaled group. On 1600x900, Y = 450 - 480 = -30.
   mainGroup.setX(width/2  - (mainGroup.getWidth()                 * mainGroup.getScaleX()/2));
   mainGroup.setY(height/2 - (mainGroup.getHeight()                * mainGroup.getScaleY()/2));
   _stage.addActor(mainGroup);
   //--------------------------------------------------------
   Texture logo_t = new Texture(Gdx.files.internal("images/Logo.png"));
   _logo          = logo_t;
   // A region spanning the whole texture, so the actor draws the full image.
   final  TextureRegion logo_t_region = new TextureRegion(logo_t, 0,0, logo_t.getWidth(), logo_t.getHeight());  
   Actor ti = new Actor(){
     //-------------------------------------------------------------
     @Override
     public void draw(Batch batch, float alpha) {
         // Uses the actor's position, size, origin, scale and rotation. The alpha argument and the
         // actor's color are not applied.
         batch.draw(logo_t_region,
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
   // Sized to the texture's pixels; the origin stays at 0,0, so scale and rotation pivot on the
   // bottom-left corner.
   ti.setBounds(0, 0, logo_t.getWidth(), logo_t.getHeight());
   ti.setScale(1f);
   // Centered in group units at scale 1 and raised 20 units above the middle.
   ti.setX(mainGroup.getWidth()/2  -(ti.getWidth()  *ti.getScaleX()/2));
   ti.setY(mainGroup.getHeight()/2 -(ti.getHeight() *ti.getScaleY()/2) + 20);
   mainGroup.addActor(ti);
   //-------------------------------------------------------------------------------
   _counterAction = new SimpleCounterAction(_frameDuration,_maxCount);
   _counterAction.AddCounterListener(new SimpleCounterAction.ICounterListener() {
     //------------------------------------------------------------------------
     @Override
     public void OnCount(Action action, long count, long remainingCount) {
       
      
         
     }
     //------------------------------------------------------------------------
     @Override
     public void OnFinished(Action action) {
           // Null-checked because no listener may have been set; the logo then stays up.
           if(_loadingListener!=null)
           _loadingListener.OnFinished(); 
     }
     //------------------------------------------------------------------------
   });
   // Started after the listener is attached, so the finish callback is already in place.
   _counterAction.start();
   
  }
  //-------------------------------------------------------------------------
  @Override
  public void hide() {
    // Hiding releases the texture and stage; showing again reloads them in show.
    dispose();
    
  }
  //-------------------------------------------------------------------------
  @Override
  public void pause() {
  }
  //-------------------------------------------------------------------------
  @Override
  public void resume() {
  }
  //-------------------------------------------------------------------------
  @Override
  public void dispose() {
   // The texture is freed here rather than by the actor. Null checks allow a second call.
   if(_logo  != null)        _logo.dispose();
   if(_stage != null)        _stage.dispose();
   if(_spriteBatch != null)  _spriteBatch.dispose();
   _logo           = null;
   _stage          = null;
   _spriteBatch    = null;
  }
  //=========================================================================
  public void SetLoadingListener(ILoadingListener loadingListener){
    // Holds one listener; a later call replaces it.
    _loadingListener = loadingListener;
  }
  //=========================================================================
  public interface ILoadingListener {
    /**
     * Called when the display counter finishes.
     */
    public void OnFinished();
  }
  //=========================================================================
}
