/*
 * A variant of the loading screen with an 800x480 layout, a different centered image and a red
 * bar, plus a small corner logo placed directly on the stage. The flow is the same: show starts a
 * delay counter, its end sets _start so act begins calling Assets.update, and the registered
 * ILoadListener moves the bar. When loading finishes, that listener swaps in a second counter
 * whose end notifies _loadingListener. Because act reads the _counterAction field each frame, that
 * swap is what hands control from the first delay to the second.
 */
package com.GalvoVel.screens;

import com.GalvoVel.actions.SimpleCounterAction;
import com.GalvoVel.assets.Assets;
import com.GalvoVel.assets.ILoadListener;
import com.GalvoVel.gui.comps.ProgressBar;
import com.GalvoVel.render.TextureActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingScreen2 
  implements Screen {
  
  private SpriteBatch        _spriteBatch;
  private Stage              _stage;
  /**
   * Used as the clear color and, darkened on a copy, as the bar's background; must be set before
   * show.
   */
  public  Color              _bgColor       = null;
  /**
   * Controls whether show fits the 800x480 layout to the screen or leaves _scale at 1.
   */
  private boolean            _autoScale     = true;
  private float              _scale         = 1f;
  //------------------------------------------------------
  private SimpleCounterAction _counterAction = null;
  private TextureActor       _image         = null;
  /**
   * Placed on the stage rather than in the scaled group, so its position is in screen pixels.
   */
  private TextureActor       _plane_logo    = null;
  //-------------------------------------------------------------------------
  private ILoadingListener   _loadingListener = null;
  //-------------------------------------------------------------------------
  private ProgressBar        _progressBar  = null;
  //-------------------------------------------------------------------------
  private int                begin_sec     = 4;
  /**
   * end_sec is the tick count of the counter after loading and begin_sec the count before it; both
   * use timer_speed.
   */
  private int                end_sec       = 5;
  private float              timer_speed   = 0.25f;
  //-------------------------------------------------------------------------
  private boolean            _start        = false;  
  //-------------------------------------------------------------------------
  public LoadingScreen2(Color bgColor){
       // Kept by reference; render reads its r, g, b and a every frame.
       _bgColor = bgColor;
  }
  //-------------------------------------------------------------------------
  @Override
  public void render(float delta) {
   // Runs before the _stage check, so counters and loading continue after dispose has cleared the
   // stage.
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
     // After the load-finished handler replaces _counterAction, this call advances the new
     // counter. Once _start is true, it stays true, so Assets.update runs every frame from then
     // on.
     _counterAction.act(delta); 
     if(_start)Assets.GetInstance().update();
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
      // Taking the maximum makes the layout cover the screen. For 1280x720, xscale = 1.6 and
      // yscale = 1.5, so the scale is 1.6 and the group is 1280x768.
      _scale = Math.max(xscale, yscale);
   }
   //--------------------------------------------------------
   _spriteBatch    = new SpriteBatch();
   // World units equal screen pixels at show time; resize does nothing, so later size changes are
   // not applied.
   Viewport viewport = new FillViewport(width,height);
   _stage          = new Stage(viewport,_spriteBatch);
   //--------------------------------------------------------
   Group mainGroup = new Group();
   mainGroup.setWidth(nativeWidth);
   mainGroup.setHeight(nativeHeight);
   mainGroup.setScale(_scale);
   // Centers the scaled group. For 1280x720, X = 640 - 640 = 0 and Y = 360 - 384 = -24, cropping
   // 24 pixels at both top and bottom.
   mainGroup.setX(width/2  - (mainGroup.getWidth()                 * mainGroup.getScaleX()/2));
   mainGroup.setY(height/2 - (mainGroup.getHeight()                * mainGroup.getScaleY()/2));
   _stage.addActor(mainGroup);
   //--------------------------------------------------------
   _image = new TextureActor("images/plane3D_final.png");
   _image.setScale(1f);
   // Centered in the group's unscaled 800x480 units and lifted 20 units above the middle.
   _image.setX(mainGroup.getWidth()/2  -(_image.getWidth()*_image.getScaleX()/2));
   _image.setY(mainGroup.getHeight()/2 -(_image.getHeight()*_image.getScaleY()/2) + 20);
   mainGroup.addActor(_image);
   //------------------------------------------------------------------------------
   _plane_logo = new TextureActor("images/plane_logo_small.png");
   // Scaled by _scale directly, since it is not inside mainGroup and so gets no scale from the
   // group.
   _plane_logo.setScale(_scale);
   // Right-aligned on the stage with a 15-pixel margin, using its scaled width. At scale 2 with a
   // 100-pixel-wide texture on a 1600-wide stage, X = 1600 - 200 - 15 = 1385.
   _plane_logo.setX(_stage.getWidth() -(_plane_logo.getWidth() * _plane_logo.getScaleX())-15);
   // Top edge is placed the same way, 15 pixels below the stage top.
   _plane_logo.setY(_stage.getHeight()-(_plane_logo.getHeight() * _plane_logo.getScaleY())-15);
   _stage.addActor(_plane_logo);
   //------------------------------------------------------------------------------
   _progressBar = new ProgressBar(350, 35, Color.RED, _bgColor.cpy().mul(0.8f));
   // In the 800-unit group, the 350-wide bar sits at X = 400 - 175 = 225, centered.
   _progressBar.setX(mainGroup.getWidth()/2  - _progressBar.getWidth()/2);
   _progressBar.setY(20);
   _progressBar.SetValue(0);
   mainGroup.addActor(_progressBar);
   //------------------------------------------------------------------------------
   Assets.GetInstance().AddLoadListener(new ILoadListener() {
 
     @Override
     public void OnBegin() {
        _progressBar.SetValue(0);
     }

     @Override
     public void OnLoading(float value) {
       // Progress values from Assets go straight to the bar.
       _progressBar.SetValue(value);
         
     }

     @Override
     public void OnFinished() { 
       // Shows a full bar whatever the last progress value was.
       _progressBar.SetValue(1);
       // wait a little longer after loading before notifying the listener
       _counterAction = new SimpleCounterAction(timer_speed,end_sec);
       _counterAction.AddCounterListener(new SimpleCounterAction.ICounterListener() {
         //------------------------------------------------------------------------
         @Override
         public void OnCount(Action action, long count, long remainingCount) {
           
          
             
         }
         //------------------------------------------------------------------------
         @Override
         public void OnFinished(Action action) {
           // The listener is optional; without one, the end of the second counter has no effect.
           if(_loadingListener!=null)
           _loadingListener.OnFinished();
           
         }
         //------------------------------------------------------------------------
       });
       // Until this start, the replaced counter does nothing beyond being called by act.
       _counterAction.start();
     }
   });
   // delay before asset loading starts
   _counterAction = new SimpleCounterAction(timer_speed,begin_sec);
   _counterAction.AddCounterListener(new SimpleCounterAction.ICounterListener() {
     //------------------------------------------------------------------------
     @Override
     public void OnCount(Action action, long count, long remainingCount) {
       
      
         
     }
     //------------------------------------------------------------------------
     @Override
     public void OnFinished(Action action) {
       // Turns on Assets.update calls in act.
       _start = true;
     }
     //------------------------------------------------------------------------
   });
   // Started last, so the load listener already exists when updates can begin.
   _counterAction.start();
   
   
  }
  //-------------------------------------------------------------------------
  @Override
  public void hide() {
    // Hiding frees everything; a later show creates fresh objects.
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
   // The corner logo is freed here too. Null checks and the nulling below keep repeat calls
   // harmless.
   if(_image != null)        _image.dispose();
   if(_plane_logo != null)   _plane_logo.dispose();
   if(_stage != null)        _stage.dispose();
   if(_spriteBatch != null)  _spriteBatch.dispose();
   _image          = null;
   _plane_logo     = null;
   _stage          = null;
   _spriteBatch    = null;
  }
  //=========================================================================
  public void SetLoadingListener(ILoadingListener loadingListener){
    // Only one listener is held; a new call replaces it.
    _loadingListener = loadingListener;
  }
  //=========================================================================
  public interface ILoadingListener {
    /**
     * Invoked when the counter started after loading finishes.
     */
    public void OnFinished();
  }
  //=========================================================================
}
