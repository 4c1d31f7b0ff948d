/*
 * Runs a basketball level in which the player shoots at a basket that moves to a new random height
 * after each goal outside a bonus round. Goal, failure and combo callbacks change shared fields
 * (the basket's move endpoints, move speed, easing and the bonus flag), and each frame act() turns
 * them into the basket position, then updates the fire effects that follow the basket.
 * Initialize() must build the ground, player, basket and rack before the first frame, since act()
 * and the contact listener read _basket. A yellow-ball goal spawns a pooled fire effect and marks
 * the basket as burned until every fire has finished.
 */
package com.GalvoVel.levels;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.assets.LevelAssets;
import com.GalvoVel.entities.Basket;
import com.GalvoVel.entities.BasketActor;
import com.GalvoVel.entities.BasketRack;
import com.GalvoVel.entities.FlickerTile;
import com.GalvoVel.entities.PooledFire;
import com.GalvoVel.entities.PooledFirePool;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.objects.Ball;
import com.GalvoVel.objects.Ball.BallType;
import com.GalvoVel.objects.BasketballPlayer;
import com.GalvoVel.objects.CostumeHelper;
import com.GalvoVel.objects.ObjectCreator;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.sound.SoundObject;
import com.GalvoVel.utils.Interpolator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.List;

public class BasketLevel extends GameLevel {
	private PhysicalObject _ground;	
	private BasketballPlayer _player;
	private Music _music=null;
	
	 private Basket _basket=null;
	 private BasketRack _basketRack=null;
	 
	 private boolean _enableStartWithBallInHand=true;//start with ball in hand
	 private float _playerStartPosX=55;	 
	 
	 
	 private float _basketPosX=18;
	 private float _basketMinHeight=34f;
	 private float _basketMaxHeight=80f;	 
	 /**
	  * Move progress: set to 1 to start a move, then counted down to 0 by handleBasketPlacing; the
	  * easing of this value blends between _basketFromPosY and _basketToPosY.
	  */
	 private float _basketMoveValue=0f;
	 private float _basketMoveSpeed=10f;	//move tween speed
	 private float _basketFromPosY=0f;
	 private float _basketToPosY=0f;
	 
	 private TweenEquation _basketMoveEasing=Bounce.IN;
	 
	
	 /**
	  * Scratch vector reused by the contact callback so each hit does not allocate a new Vector2.
	  */
	 private Vector2 _tmpVeckl0=new Vector2();
	 private SoundObject _hit_soundObject=null;
	 private SoundObject _fire_soundObject=null;
	 
	 private Pool<PooledFire> _pooledFirePool=null;	 
	 /**
	  * Fire effects currently on screen; each one is taken from _pooledFirePool and given back
	  * when its animation ends.
	  */
	 private List<PooledFire> _fires=null;
	 
	 private boolean _bonusRound=false;
	 /**
	  * Upper end of the combo range that bonusRoundAccepted passes to InterpolateA together with
	  * the current combo count.
	  */
	 private float _maxComboBonusRound=30;//maximum of comba needed for bonus round
	 
	public BasketLevel(Hud hud,OrthographicCamera gameCamera,float ui_pixel_width, float ui_pixel_height, Batch spriteBatch) {
		super(hud,gameCamera, ui_pixel_width, ui_pixel_height, spriteBatch);		
		
		_disableBounds=true;				
	
		_pooledFirePool=new PooledFirePool(5);	
		_fires=new ArrayList<PooledFire>();		
		
		Sound hit_sound=Assets.GetInstance().get("sounds/hit4.ogg");
		_hit_soundObject=new SoundObject(hit_sound);
		
		Sound fire_sound=Assets.GetInstance().get("sounds/fire1.ogg");
		_fire_soundObject=new SoundObject(fire_sound);
	}
	
	 @Override
     protected void Initialize() {

		 _music=GetLevelAssets().get("music/soundtrack.ogg");
		_music.setLooping(true);
		_music.play();
		
		float group_width=Gdx.graphics.getWidth();
		float group_height=Gdx.graphics.getHeight();
		
		//set the game screen size
		setWidth(group_width);
		setHeight(group_height);

       _ground=ObjectCreator.createGround(this,0,0);
       Actor ground_actor=(Actor)_ground.getUserObject();
       
       _player=(BasketballPlayer)ObjectCreator.createPlayer(this, _playerStartPosX,ground_actor.getHeight());
       
      
       	// From and to start equal, so the basket keeps this random height until the first goal
       	// sets a new target.
       	_basketFromPosY=_basketToPosY=randomBasketHeigt();
       	
       	_basket=(Basket)ObjectCreator.createBasket(this, _basketPosX, _basketToPosY);   	
       	
       	
       	
       	// The rack stands on top of the ground, 10 units left of the basket's x position.
       	_basketRack=ObjectCreator.createBasketRack(this, _basketPosX-10f, ground_actor.getHeight());
       	       	
       	_basketRack.setBasket(_basket);

       	if (_enableStartWithBallInHand)
       	{
       		 Vector2 ball_pos=_player.getGlobalHandPosition();
        	Ball ball=ObjectCreator.createBall(this,ball_pos.x,ball_pos.y,BallType.ORANGE);  
        	
        	_player.attachBall(ball);  		
       	}
       	
      	       	
    	_basket.AddContactListener(new IContactListener() {
			
			@Override
			public void beginContact(ContactInfo contact_info) {
				
				PhysicalObject second_object=contact_info.SecondPhysicalObject();
			// Only contacts with a Ball react; any other body touching the basket is ignored.
			if (second_object!=null&&second_object instanceof Ball)
				{
					_tmpVeckl0.set(contact_info.GetLocalNormal());
					_tmpVeckl0.nor();
					
					float shake_amount=0;
					float max_shake_amount=0.5f;
					float interpolation_amount=0;
					
					float min_vel_amount=35f;
					float max_vel_amount=50f;
					
					float global_vel=contact_info.GetGlobalVelocitySpeed();
					
					// Maps the contact speed, on a 35 to 50 input range, to a shake amount on a 0
					// to 0.5 output range; the flicker and hit sound below only run when the
					// result is nonzero.
					interpolation_amount=Interpolator.Interpolate(min_vel_amount, max_vel_amount, 0, max_shake_amount, global_vel);
					
					shake_amount=interpolation_amount;
					
					Shake(_tmpVeckl0, shake_amount,10);
												
					FlickerTile flickerTile=(FlickerTile) _basket.getUserObject();
					if (flickerTile!=null&&shake_amount!=0)
					{
						flickerTile.OnHit();						
					}
					
					if (shake_amount!=0){						
						// Stopping first restarts the hit sound when a new hit arrives while the
						// previous one is still playing.
						_hit_soundObject.Stop();
						_hit_soundObject.Play();
					}
				}
			}
			
			@Override
			public void endContact(ContactInfo contact_info) {
				
			}
		});
    	
      
        CostumeHelper.__applyCostume(this);       
		
     }
	 
	 @Override
	 protected void ______init()
	 {
		 
		 super.______init();
		 
	 }

    @Override
     protected void CreateAssets(LevelAssets level_assets) {

		level_assets.AddAsset("music/soundtrack.ogg", Music.class);
    }
    
    
    @Override
	public void act(float delta)
	{	    	
    	//checks for the bonus round conditions/state
    	if (_bonusRound&&_basket!=null&&_basket.position().y==_basketToPosY)
    	{
    		if (_basket.position().y==_basketMaxHeight)
    		{
    			_basketMoveValue=1;    			
    			_basketFromPosY=_basketMaxHeight;
    			_basketToPosY=_basketMinHeight;    			
    		}else if (_basket.position().y==_basketMinHeight)
    		{
    			_basketMoveValue=1;    			
    			_basketFromPosY=_basketMinHeight;
    			_basketToPosY=_basketMaxHeight;
    		}
    		    		
    		
    	}
    	    	    
    	// The basket is positioned before the fires so that each fire follows the basket's
    	// position for this frame.
    	handleBasketPlacing(delta);
    	handleFires(delta);
    	super.act(delta);    		    	
    
    
		
	}
    
    
	 private void handleBasketPlacing(float delta)
	 {
		  // At the default speed of 10 a move that starts at 1 reaches 0 after 0.1 s; at the bonus
		  // speed of 1.5 it takes about 0.67 s. The value is clamped at 0, so the basket stays put
		  // between moves.
		  _basketMoveValue-=_basketMoveSpeed*delta;
		  if (_basketMoveValue<0)
			  _basketMoveValue=0;		  
	    	
	    	if (_basket!=null)
	    	{
	    		float moveEase=_basketMoveEasing.compute(_basketMoveValue);
	    		// Bounce.IN and Linear.INOUT both give 0 at 0 and 1 at 1, so the easing only
	    		// shapes the path between the two fixed endpoints.
	    		float newBasketPosY=Interpolator.Interpolate(_basketToPosY,_basketFromPosY, moveEase);
	    		_basket.setPosition(_basketPosX, newBasketPosY);
	    	}	 
	 }

	@Override
    public String uri() {
        return "basket_level";
    }

	@Override
	public float GetZoom() {
		return 4.3f;
	}

	@Override
	public Color GetBackgroundColor() {
		// Every channel is divided by 255f, so the sum in Java is a float and not an integer that
		// would be cut to 0.
		return new Color(153/255f, 217/255f, 234/255f,1); //easily convert from web rgb to normalized float
	}

	@Override
	public int getCurrentStage() {		
		return 0;
	}

	@Override
	protected void Reset() {
		
		
	}
	
	@Override
	protected void _onSuccess(Ball ball, Basket basket)
	{		
		super._onSuccess(ball, basket);					
	}
	   
	@Override
    public void __onGoal(Basket basket,Ball ball)
    {		
		super.__onGoal(basket, ball);	    	    
		
	    // The scored ball is removed from the level straight away.
	    ball.removeSelf();  
	   
	    // During a bonus round act() drives the basket's movement, so no new random target is
	    // picked here.
	    if (!_bonusRound){
	    	    
	    //move the basket to a new random height
	    _basketMoveValue=1;    			
		_basketFromPosY=basket.position().y;
		_basketToPosY=randomBasketHeigt();		
	    }		
    }
	
	private float randomBasketHeigt()
	{
		// Returns a float between 34 and 80, the basket's height limits.
		float h=MathUtils.random(_basketMinHeight, _basketMaxHeight);
		return h;		
	}
	
	@Override
	protected void _onFailed(Ball ball) {
			
		// A missed shot in a bonus round ends it as a failure before the base class handles the
		// miss.
		if (_bonusRound)
		{
			_bonusRound=false;
			_onBonusRoundEnd(false);
		}	
			
		
		super._onFailed(ball);
	}
	
	
	public void createFire()
	{
		Group foregroundGroup=GetForegroundGroup();
		createFire(foregroundGroup);
	}
	
	private void createFire(Group group)
	{
		// The effect comes from the pool, so it can be a reused instance; it is made untouchable
		// so it does not take input meant for the level.
		PooledFire fireEffect=_pooledFirePool.obtain();
		fireEffect.setTouchable(Touchable.disabled);
		
		Vector2 basketPosition=_basket.position();
		fireEffect.setX(basketPosition.x);
		fireEffect.setY(basketPosition.y);				
		
		//we set that the basket should be on fire
		BasketActor basketActor=(BasketActor) _basket.getUserObject();
		if (basketActor!=null)
		{
			basketActor.setAsBurned();
		}
				
		group.addActor(fireEffect);
		
		_fires.add(fireEffect);				
	}
	
	private void handleFires(float delta)
	{
		// The loop runs backward so that removing the current fire does not skip the entry after
		// it.
		for (int i=_fires.size()-1;i>=0;i--)
		{
			PooledFire fireEffect=_fires.get(i);
			
			// Each fire rises 15 units per second above the basket while it follows the basket's
			// current position.
			fireEffect._offsetY+=15f*delta;
			Vector2 basketPosition=_basket.position();
			fireEffect.setX(basketPosition.x);
			fireEffect.setY(basketPosition.y+fireEffect._offsetY);
			
			if (fireEffect.IsAnimationFinished())
			{
				_fires.remove(fireEffect);
				fireEffect.remove();
				// Removal happens in three steps: out of _fires, off the stage and back to the
				// pool. If any step were skipped, the effect would go on being updated, drawn or
				// leaked.
				fireEffect.free();  //returns to the pool
			}			
		}
		
		boolean loaded=isLoaded();
		// Runs each frame: once the level is loaded and no fire is left, the basket is set back to
		// its normal look.
		if (loaded&&_fires.size()==0)
		{
			BasketActor basketActor=(BasketActor) _basket.getUserObject();
			if (basketActor!=null)
			{
				basketActor.setAsNormal();
			}
		}
		
		
		
	}
	
	@Override
	protected void _onGoal(Ball ball) {
			
		super._onGoal(ball);
		
		// Only a yellow ball sets the basket on fire, and the fire sound is restarted the same way
		// as the hit sound.
		if (ball.ballType()==BallType.YELLOW)
		{
			createFire();
			_fire_soundObject.Stop();
	    	_fire_soundObject.Play();    	
		}	
		
		// Any goal scored while a bonus round is running ends that round as a success.
		if (_bonusRound)
		{
			_bonusRound=false;
			_onBonusRoundEnd(true);
		}	
		
		triggerAchievementUnlock("CgkIyu2ozv0bEAIQAw");	

		triggerAchievementIncrement("CgkIyu2ozv0bEAIQAg");
		triggerAchievementIncrement("CgkIyu2ozv0bEAIQAQ");
		triggerAchievementIncrement("CgkIyu2ozv0bEAIQBA");
		triggerAchievementIncrement("CgkIyu2ozv0bEAIQBQ");
		
		if (ball.ballType()==BallType.ORANGE)
		{			
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQCA");
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQCQ");				
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQDw");				
		}else if (ball.ballType()==BallType.BLUE)
		{
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQCg");
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQCw");				
		}else if (ball.ballType()==BallType.YELLOW)
		{
			triggerAchievementUnlock("CgkIyu2ozv0bEAIQDA");
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQDQ");				
			triggerAchievementIncrement("CgkIyu2ozv0bEAIQDg");				
		}
		
		
	}

	@Override
	protected void _onComboMulti(int comboCount) {
				
		super._onComboMulti(comboCount);
		
		
		//check if its time to enter bonus round
		//we check if the combo count will accept it
		if (!_bonusRound&&bonusRoundAccepted())
		{
			_bonusRound=true;
			_onBonusRoundBegin();//enter bonus round

		}
				
	}

	private boolean bonusRoundAccepted() {
		boolean bonusRoundAccepted=false;
		
		int comboCount=comboCount();
		
		float chance=Interpolator.InterpolateA(0, _maxComboBonusRound,comboCount);
		
		System.out.println(chance);
		
		// libGDX's randomBoolean(chance) returns true with probability chance, so a larger chance
		// makes a bonus round more likely.
		bonusRoundAccepted = MathUtils.randomBoolean(chance);
		
		return bonusRoundAccepted;
	}

	private void _onBonusRoundBegin(){		
		//the basket moves slowly up and down until the next shot ends the round
		
		_basketMoveSpeed=1.5f;
		_basketMoveEasing=Linear.INOUT;
		
		// The move target becomes the top height; once the basket reaches it, act() keeps bouncing
		// it between the two limits.
		_basketToPosY=_basketMaxHeight;
		
		_hud.CreateHit("BONUS ROUND", Color.MAGENTA, -50);		
	}
	
	private void _onBonusRoundEnd(boolean success)
	{
		// Puts back the normal move speed and easing, the same values the fields start with.
		_basketMoveSpeed=10f;
		_basketMoveEasing=Bounce.IN;
		
		if (success){
			_onBonusRoundSuccess();
		}else
		{
			_onBonusRoundFailed();
		}
	}
	
	private void _onBonusRoundSuccess(){
		int reward_coins=100;
		
		_hud.CreateHit("SUCCESS", Color.MAGENTA, -50);
		_hud.CreateHit("+"+reward_coins, Color.WHITE, -75);
		
		
		// The 100-coin reward is applied once for each successful bonus round.
		applyCoins(reward_coins);
		
		//unlock achievements
		triggerAchievementUnlock("CgkIyu2ozv0bEAIQBg");
		triggerAchievementIncrement("CgkIyu2ozv0bEAIQBw");
	}
	
	private void _onBonusRoundFailed(){
		
	}

}
