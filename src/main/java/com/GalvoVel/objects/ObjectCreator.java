/*
 * Builds the game objects of a basketball level with one recipe. It creates the model, loads a
 * physics body from a body asset and places it at angle zero, makes it the main body and creates
 * it in the level. It then wraps the model in an actor on a level layer, registers the object with
 * the level and stores the actor as its user object. The sensor helpers attach an extra body to an
 * existing object with a revolute joint, so the sensor moves with it.
 */
package com.GalvoVel.objects;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.entities.BallActor;
import com.GalvoVel.entities.Basket;
import com.GalvoVel.entities.BasketActor;
import com.GalvoVel.entities.BasketRack;
import com.GalvoVel.entities.BasketRackActor;
import com.GalvoVel.entities.PlayerObject;
import com.GalvoVel.entities.Tile;
import com.GalvoVel.game.Level;
import com.GalvoVel.physicsystem.BodyProvider;
import com.GalvoVel.physicsystem.Common;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicJoint;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.jointanimation.JointAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class ObjectCreator
{
	/**
	 * Creates a basketball player at (x, y) with angle 0 and makes it the level's player. Its flip
	 * events are wired to its actor.
	 */
	public static Player createPlayer(Level level, float x, float y)
	{
		BasketballPlayer pTakis;
		
		pTakis = new BasketballPlayer(level, new Vector2(x, y), 0);
		level.setPlayer(pTakis.pilot());
		
		{	
	    	// Assets.
			TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas(); 
	    	JointAtlas jointAtlas = Assets.GetInstance().GetJointAtlas();
	    	PlayerObject pTakisObject;
		    // The actor takes both the image atlas and the joint atlas and is drawn on the player
		    // layer.
		    pTakisObject = new PlayerObject(pTakis, textureAtlas, jointAtlas);
		    level.GetPlayerLayer().addActor(pTakisObject);
		    
		    // (Listener for animations)
		    {
		    	// Plane flipping listener.
		    	final PlayerObject playerObject = pTakisObject; 
				// The anonymous class can only read the final local, so the actor is copied into
				// playerObject. Each flipPlane call on the player runs its listeners, which mirror
				// this actor.
				pTakis.AddPlaneListener(
		    		new Player.IPlaneListener()
		    		{
	    				@Override
	    				public void OnFlip()
	    				{
	    					playerObject.flip();
	    				}
		    		}
				);
		    }
		    
		    // (Link object)
			level.addObject(pTakis, 65665);
		    // Links the model to its actor so later code can reach the drawing from the physics
		    // object.
		    pTakis.setUserObject(pTakisObject);
		}
		
		return pTakis;
	}
	
	
	public static PhysicalObject createGround(Level level, float x, float y)
	{
    	PhysicBody body;
		PhysicalObject ground = new PhysicalObject(level);
    	// The name must stay "ground": Player's contact listener compares the other object's name
    	// to this string to set its on-ground flag, which resets the jump count.
    	ground.setName("ground");
		
    	// Collisions.
		ground.setLayers(Common.PhysLayerAll);
    	
    	// Assets.
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
    	HullAtlas convexHullAtlas = Assets.GetInstance().GetConvexHullAtlas();
    	HullAtlas concaveHullAtlas = Assets.GetInstance().GetConcaveHullAtlas();
    	String sBody = ("bodies/standard/ground.body");
    	String sImage = "buttonnsbggray";
    	
		// Ground (Body)
    	body = BodyProvider.createBody
			(
				Assets.GetInstance().get(sBody),
				textureAtlas,
				convexHullAtlas,
				concaveHullAtlas
			);
    	
    	// (Add body)
    	body.setPosition(x, y);
    	body.setAngle(0);
		
    	// The body is added and made the main body before it is created in the level, the same
    	// order used by every factory here.
    	ground.addBody(body, PhysicalObject.BodyRendered1);
    	ground.setMainBody(body);
		body.create(level);
    	
		// Ground (Actor) 
    	Tile groundActor = new Tile(
			body,
			sImage,
			textureAtlas, 
			0, 0
		);
    	
    	// (Link actor)
		level.GetObject2Group().addActor(groundActor);
    	
		// (Link object)
		level.addObject(ground, 65537);
    	ground.setUserObject(groundActor);
		
		
		return ground;
	}
	
	
	public static PhysicBody createBasketSensor(PhysicalObject basket)
	{
		// A zero offset puts the sensor exactly at the basket's position.
		return createBasketSensor(basket, new Vector2());
	}
	
	
	/**
	 * Adds a sensor body to basket at its position plus the offset, pinned by a revolute joint
	 * anchored at the basket's position. For a basket at (10, 5) with offset (3, 6), the sensor
	 * sits at (13, 11) and turns about (10, 5).
	 */
	public static PhysicBody createBasketSensor(PhysicalObject basket, Vector2 position)
	{
    	PhysicBody sensor;
	
    	// Add sensor to interact with the ball.
    	sensor = BodyProvider.createBody
			(
				Assets.GetInstance().get("bodies/standard/basketsensor.body"),
				Assets.GetInstance().GetImageTextureAtlas(), 
				Assets.GetInstance().GetConvexHullAtlas(), 
				Assets.GetInstance().GetConcaveHullAtlas()
			); 
    	
    	// Setup sensor.
    	sensor.setName("basketsensor");
    	sensor.setAngle(0);
		sensor.setPosition(basket.position().x + position.x, basket.position().y + position.y);
		// The sensor must be created in the world before the joint definition reads its Box2D
		// body.
		sensor.create(basket.world());
		basket.addBody(sensor, PhysicalObject.BodyRendered1);
    	
		// Create the basket and sensor joint
    	Vector2 jointPoint = new Vector2(basket.position());
  	    RevoluteJointDef brDef = new RevoluteJointDef();
    	// Box2D's initialize turns the world anchor into local anchors on both bodies, so the
    	// basket's main body and the sensor body must already exist.
    	brDef.initialize(
    		basket.mainBody().b2body(),
			sensor.b2body(), 
			jointPoint);
    	PhysicJoint joint = new PhysicJoint();
  	    joint.create(brDef, basket.world());
  	    joint.setBodies(basket.mainBody(), sensor);
  	    // The joint is created in the world first, then its two bodies are recorded and it is
  	    // added to the basket's joint list.
  	    basket.addJoint(joint);
  	    
  	    // (The sensor only collides with the ball)
  	  	sensor.setLayers((short) 1);
  	  	
    	return sensor;	
	}	
	
	
	/**
	 * Unlike the other factories, this one makes no physics body. It only sets the rack's position
	 * and adds an actor to background layer 2.
	 */
	public static BasketRack createBasketRack(Level level, float x, float y)
	{
		BasketRack basketRack;
		
		basketRack = new BasketRack(level, 2.0f);
		basketRack.setName("basket");

		// Assets.
		Assets.GetInstance().GetImageTextureAtlas();
	    
		// Basket (Model)
		basketRack.setX(x);
		basketRack.setY(y);
	    
	    BasketRackActor actor = new BasketRackActor(basketRack);
	    level.GetBackgroundLayer2().addActor(actor);
	    
	    // (Link object)
		level.addObject(basketRack, 65537);
	    basketRack.setUserObject(actor);
	    
	    return basketRack;
	}
	
	
	/**
	 * Builds the basket body and actor, then adds two sensors. For a basket at (10, 5), the top
	 * sensor lands at (13, 11) and the bottom one at (13, 7), four units lower.
	 */
	public static PhysicalObject createBasket(Level level, float x, float y)
	{
    	PhysicBody body;
    	
		Basket basket = new Basket(level);
    	basket.setName("basket");
		
    	// Collisions.
    	basket.setLayers(Common.PhysLayerAll);

    	// Assets.
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas();
    	HullAtlas convexHullAtlas = Assets.GetInstance().GetConvexHullAtlas();
    	HullAtlas concaveHullAtlas = Assets.GetInstance().GetConcaveHullAtlas();
    	String sBody = ("bodies/standard/basket.body");
    	
		// Basket (Body)
    	body = BodyProvider.createBody
			(
				Assets.GetInstance().get(sBody),
				textureAtlas,
				convexHullAtlas,
				concaveHullAtlas
			);
    	
    	// (Add body)
    	body.setPosition(x, y);
    	body.setAngle(0);
		
    	basket.addBody(body, PhysicalObject.BodyRendered1);
    	basket.setMainBody(body);	    	
		// The body must be created before the sensors below, because each sensor's joint reads
		// basket.mainBody().b2body().
		body.create(level);
    	
		// Basket (Actor) 
    	BasketActor actor = new BasketActor(
    		body,
			textureAtlas, 
			0, 0
		);
    	
    	// (Link actor)
		level.GetForegroundGroup().addActor(actor);
    	
		// (Link object)
		level.addObject(basket, 65537);
    	basket.setUserObject(actor);
    	
    	// (Add sensors)
    	PhysicBody topSensor = createBasketSensor(basket, new Vector2(3, 6));
    	PhysicBody bottomSensor = createBasketSensor(basket, new Vector2(3, 2));
    	
    	// Keeps both sensor bodies on the basket model so they can be told apart from its main
    	// body.
    	basket.setTopSensor(topSensor);
    	basket.setBottomSensor(bottomSensor);
    	
		return basket;
	}	
	
	
	public static PhysicBody createHandSensor(PhysicalObject hand)
	{
		// Zero offset puts the hand sensor at the hand object's position.
		return createHandSensor(hand, new Vector2());
	}
	
	
	/**
	 * Same body and joint recipe as createBasketSensor, but it loads the hand sensor body and
	 * names it "handsensor". The sensor gets layer 1, matching the ball's layer.
	 */
	public static PhysicBody createHandSensor(PhysicalObject hand, Vector2 position)
	{
    	PhysicBody sensor;
	
    	// Add sensor to interact with the ball.
    	sensor = BodyProvider.createBody
			(
				Assets.GetInstance().get("bodies/standard/handsensor.body"),
				Assets.GetInstance().GetImageTextureAtlas(), 
				Assets.GetInstance().GetConvexHullAtlas(), 
				Assets.GetInstance().GetConcaveHullAtlas()
			); 
    	
    	// Setup sensor.
    	sensor.setName("handsensor");
    	sensor.setAngle(0);
		sensor.setPosition(hand.position().x + position.x, hand.position().y + position.y);
		sensor.create(hand.world());
		hand.addBody(sensor, PhysicalObject.BodyRendered1);
    	
		// Create the hand and sensor joint
    	Vector2 jointPoint = new Vector2(hand.position());
  	    RevoluteJointDef brDef = new RevoluteJointDef();
    	brDef.initialize(
    		hand.mainBody().b2body(),
			sensor.b2body(), 
			jointPoint);
    	PhysicJoint joint = new PhysicJoint();
  	    joint.create(brDef, hand.world());
  	    joint.setBodies(hand.mainBody(), sensor);
  	    hand.addJoint(joint);
  	    
  	    // (The sensor only collides with the ball)
  	  	sensor.setLayers((short) 1);
  	  	
    	return sensor;	
	}
	
	
	public static Ball createBall(
		Level level, 
		float x, 
		float y, 
		Ball.BallType type)
	{
		// Layer 1 is the same value given to the basket and hand sensors below, so those sensors
		// and the ball share a layer.
		Ball ball = new Ball(level, type);
    	ball.setName("ball");
		
    	// Collisions.
    	ball.setLayers((short) 1);
    	
    	// Assets.
		TextureAtlas textureAtlas = Assets.GetInstance().GetImageTextureAtlas(); 
    	HullAtlas convexHullAtlas = Assets.GetInstance().GetConvexHullAtlas();
    	HullAtlas concaveHullAtlas = Assets.GetInstance().GetConcaveHullAtlas();
    	String sBody = ("bodies/standard/ball.body");
    	String sImage;
    	PhysicBody body;
    	
		// (Ball image)
		if(type == Ball.BallType.ORANGE)
		{
			sImage = "ballorange";
		}
		else if(type == Ball.BallType.GREEN)
		{
			sImage = "ballgreen";
		}
		else if(type == Ball.BallType.BLUE)
		{
			sImage = "ballblue";
		}
		else if(type == Ball.BallType.YELLOW)
		{
			sImage = "ballyellow";
		}
		else if(type == Ball.BallType.LILA)
		{
			sImage = "balllila";
		}
		else
		{
			sImage = "ballorange";
		}
		
		// Ball (Body)
    	body = BodyProvider.createBody
			(
				Assets.GetInstance().get(sBody),
				textureAtlas,
				convexHullAtlas,
				concaveHullAtlas
			);
    	
    	// (Add body)
    	body.setPosition(x, y);
    	body.setAngle(0);
		// Box2D fixed rotation stops contacts from spinning the ball body.
		body.setFixedRotation(true);
    	
    	ball.addBody(body, PhysicalObject.BodyRendered1);
    	ball.setMainBody(body);
		body.create(level);
    	
		// Ball (Actor) 
    	BallActor ballActor = new BallActor(
    		ball,
			sImage,
			textureAtlas, 
			true
		);
    	
    	level.GetObject2Group().addActor(ballActor);
    	
    	// (Link object)
		level.addObject(ball, 65537);
    	ball.setUserObject(ballActor);
    	
		return ball;
	}
	
	
	/**
	 * Builds a generic body from level-specific assets rather than the shared ones. For a level
	 * whose uri() is "park", hulls come from "hulls/park/…" and images from
	 * "images/park/images.atlas". No name is set here, so this object is never matched as
	 * "ground".
	 */
	public static PhysicalObject createPhysicObject(
		Level level, 
		float x, 
		float y, 
		String sBody, 
		String sImage)
	{
		PhysicalObject object = new PhysicalObject(level);
    	PhysicBody body;
		
    	// Collisions.
    	object.setLayers(Common.PhysLayerAll);
    	
    	// Assets.
    	HullAtlas convexHullAtlas = level.GetLevelAssets().get("hulls/" + level.uri() + "/convexhulls.hullatlas");
    	// Both hull atlases must be loaded in the level assets under these paths, or get throws
    	// because the asset is not loaded.
    	HullAtlas concaveHullAtlas = level.GetLevelAssets().get("hulls/" + level.uri() + "/concavehulls.hullatlas");
    	
		// Object (Body)
    	body = BodyProvider.createBody
			(
				level.GetLevelAssets().get(sBody),
				null,
				convexHullAtlas,
				concaveHullAtlas
			);
    	
    	// (Add body)
    	body.setPosition(x, y);
    	body.setAngle(0);
		
    	object.addBody(body, PhysicalObject.BodyRendered1);
    	object.setMainBody(body);
		body.create(level);
    	
		// Object (Actor) 
		String sImagePath = "images/" + level.uri() + "/images.atlas";
		// sImage must name a region in this level atlas, since the tile draws it over the body.
		TextureAtlas textureAtlas = level.GetLevelAssets().get(sImagePath);
    	Tile actor = new Tile(
			body,
			sImage,
			textureAtlas, 
			0, 0
		);
    	
    	// (Link actor)
		level.GetObject2Group().addActor(actor);
    	
		// (Link object)
		level.addObject(object, 65537);
		object.setUserObject(actor);

		return object;
	}
	
}
