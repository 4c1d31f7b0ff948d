/*
 * Shows a logo and a progress bar while the Assets singleton loads, then tells an ILoadingListener
 * when it is done. show builds the stage and starts a first SimpleCounterAction. When that counter
 * finishes, _start turns on and each render calls Assets.update through act. The ILoadListener
 * registered in show copies load progress onto the bar. When loading ends, that listener replaces
 * _counterAction with a second counter, whose end calls _loadingListener.OnFinished. act reads
 * _counterAction every frame, so the swap moves render onto the new counter. show must run before
 * the first render, because act uses _counterAction.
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

public class LoadingScreen 
  implements Screen {
  
  private SpriteBatch        _spriteBatch;
  private Stage              _stage;
  /**
   * Clear color for every frame and the base for the progress bar's background. Public, so it can
   * be swapped after construction, but it must be non-null by the time show or render runs.
   */
  public  Color              _bgColor      = null;
  /**
   * When true, show computes _scale so the 320x480 layout fills the screen. When false, _scale
   * stays 1.
   */
  private boolean            _autoScale    = true;
  private float              _scale        = 1f;
  //------------------------------------------------------
  private SimpleCounterAction _counterAction = null;
  private TextureActor       _image        = null;
  //-------------------------------------------------------------------------
  private ILoadingListener   _loadingListener = null;
  //-------------------------------------------------------------------------
  private ProgressBar        _progressBar  = null;
  //-------------------------------------------------------------------------
  private int                begin_sec     = 4;
  /**
   * Tick count of the counter started once loading finishes. begin_sec above is the count for the
   * start delay, and both counters take timer_speed as their first argument.
   */
  private int                end_sec       = 5;
  private float              timer_speed   = 0.25f;
  //-------------------------------------------------------------------------
  private boolean            _start        = false;  
  //-------------------------------------------------------------------------
  public LoadingScreen(Color bgColor){
       // Stored as given, not copied, so later changes to this Color show up in the clear color.
       _bgColor = bgColor;
  }
  //-------------------------------------------------------------------------
  @Override
  public void render(float delta) {
   // Counters and asset loading advance before the stage check, so they keep running even after
   // dispose has cleared _stage.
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
     // _counterAction is read fresh on each call, so after the load-finished handler replaces it,
     // this drives the end-delay counter. _start is never cleared, so Assets.update keeps running
     // every frame once the start delay is over.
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
   float nativeWidth = 320f;
   float nativeHeight = 480f;
   //--------------------------------------------------------
   if(_autoScale){
      float xscale = (width  / nativeWidth); 
      float yscale = (height / nativeHeight);
      // The larger ratio makes the scaled group cover the whole screen and crop on the other axis.
      // For example, on 640x480, xscale is 2 and yscale is 1, so the scale is 2 and the group
      // becomes 640x960.
      _scale = Math.max(xscale, yscale);
   }
   //--------------------------------------------------------
   _spriteBatch    = new SpriteBatch();
   // World size equals the screen size in pixels at show time. resize is empty, so the viewport
   // keeps this size afterwards.
   Viewport viewport = new FillViewport(width,height);
   _stage          = new Stage(viewport,_spriteBatch);
   //--------------------------------------------------------
   Group mainGroup = new Group();
   mainGroup.setWidth(nativeWidth);
   mainGroup.setHeight(nativeHeight);
   mainGroup.setScale(_scale);
   // Centers the scaled group. In the 640x480 case, X = 320 - 320 = 0 and Y = 240 - 480 = -240, so
   // the group overflows the top and bottom equally.
   mainGroup.setX(width/2  - (mainGroup.getWidth()                 * mainGroup.getScaleX()/2));
   mainGroup.setY(height/2 - (mainGroup.getHeight()                * mainGroup.getScaleY()/2));
   _stage.addActor(mainGroup);
   //--------------------------------------------------------
   _image = new TextureActor("images/Logo.png");
   _image.setScale(1.3f);
   // Coordinates here are in the group's unscaled 320x480 units. The logo is centered using its
   // own 1.3 scale and raised 20 units above center.
   _image.setX(mainGroup.getWidth()/2  -(_image.getWidth()   *_image.getScaleX()/2));
   _image.setY(mainGroup.getHeight()/2 -(_image.getHeight()  *_image.getScaleY()/2) + 20);
   mainGroup.addActor(_image);
   //------------------------------------------------------------------------------
   _progressBar = new ProgressBar(350, 35, new Color(251/255f,100/255f,0/255f,1f), _bgColor.cpy().mul(0.8f));
   // The 350-wide bar is wider than the 320-unit group: X = 160 - 175 = -15, so it overhangs by 15
   // units on each side.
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
       // The progress value from Assets is passed straight to the bar.
       _progressBar.SetValue(value);
         
     }

     @Override
     public void OnFinished() {
       // Sets the bar to full whatever the last OnLoading value was.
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
           // Null-checked because SetLoadingListener may never be called; the screen then just
           // stays up.
           if(_loadingListener!=null)
           _loadingListener.OnFinished();
           
         }
         //------------------------------------------------------------------------
       });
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
       // From here on, act calls Assets.update; before this, the screen does not advance loading.
       _start = true;
     }
     //------------------------------------------------------------------------
   });
   // Started after the load listener is registered, so the listener is in place before _start can
   // turn on updates.
   _counterAction.start();
   
   
  }
  //-------------------------------------------------------------------------
  @Override
  public void hide() {
    // Resources are freed as soon as the screen is hidden, so showing it again rebuilds them in
    // show.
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
   // The null checks and the nulling below let dispose run twice, once from hide and once
   // directly, without freeing anything twice.
   if(_image != null)        _image.dispose();
   if(_stage != null)        _stage.dispose();
   if(_spriteBatch != null)  _spriteBatch.dispose();
   _image          = null;
   _stage          = null;
   _spriteBatch    = null;
  }
  //=========================================================================
  public void SetLoadingListener(ILoadingListener loadingListener){
    // Keeps only one listener; a second call replaces the first.
    _loadingListener = loadingListener;
  }
  //=========================================================================
  public interface ILoadingListener {
    public void OnFinished();
  }
  //=========================================================================
}
