/*
 * Plays throws and goals on the test level. throwBall lets the player settle for 10 frames, kicks,
 * and steps one more frame so the ball has left the hand. scoreWith stops a ball and places it
 * above the hoop for 90 frames. The tests check the combo, the coins in the save game, achievement
 * values, that a new ball is given after a goal or a miss, and that the saved coins are shown
 * after the screen is restarted.
 */
package com.GalvoVel.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.Achievements;
import com.GalvoVel.LevelTestBase;
import com.GalvoVel.entities.BasketActor;
import com.GalvoVel.game.Level;
import com.GalvoVel.objects.Ball;
import com.GalvoVel.objects.BasketballPlayer;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.Test;

public class PlayTest extends LevelTestBase
{
	private BasketballPlayer player()
	{
		return (BasketballPlayer)_level.playerMachine();
	}

	private Ball heldBall()
	{
		return (Ball)player().ballPoint().attachedPoint().parent();
	}

	private Vector2 aboveTheHoop()
	{
		for (Actor actor : _level.GetForegroundGroup().getChildren())
			if (actor instanceof BasketActor)
				return ((BasketActor)actor).body().parent().position().add(6f, 16f);
		return null;
	}

	/** Throws the held ball and returns it. */
	private Ball throwBall()
	{
		step(10);
		Ball ball = heldBall();
		_level.OnKick();
		step(1);
		return ball;
	}

	private void scoreWith(Ball ball)
	{
		// Clearing the velocity makes the ball drop straight down through the hoop.
		ball.mainBody().setLinearVelocity(new Vector2());
		ball.setPosition(aboveTheHoop());
		step(90);
	}

	@Test
	public void throwLeavesTheHandWithTheBallMovingUpAndLeft()
	{
		Ball ball = throwBall();
		assertTrue(!player().hasBall());
		Vector2 velocity = ball.linearVelocity();
		assertTrue(velocity.x < 0 && velocity.y > 0, "velocity " + velocity);
		// A direction of 135 degrees, 180 - 45, points up and to the left at equal rates.
		assertEquals(-45f, velocity.angleDeg() - 180f, 1f);
	}

	@Test
	public void goalCountsCoinsComboAndAchievementsAndGivesANewBall()
	{
		Ball ball = throwBall();
		scoreWith(ball);

		assertEquals(1, _level.comboCount());
		// One goal adds one coin to the saved total.
		assertEquals(1, _level.getSaveGame().GetSavedIntegerValue(Level.TOTAL_COINS));
		assertEquals(1, Achievements.getAchievementValue("CgkIyu2ozv0bEAIQAw"));
		assertEquals(1, Achievements.getAchievementValue("CgkIyu2ozv0bEAIQAg"));
		assertEquals(1, Achievements.getAchievementValue("CgkIyu2ozv0bEAIQCA"));
		assertTrue(player().hasBall());
		assertNotSame(ball, heldBall());

		scoreWith(throwBall());
		assertEquals(2, _level.comboCount());
		// After the second goal this achievement's value rises to 2, while the one checked next
		// stays at 1.
		assertEquals(2, Achievements.getAchievementValue("CgkIyu2ozv0bEAIQAg"));
		assertEquals(1, Achievements.getAchievementValue("CgkIyu2ozv0bEAIQAw"));
	}

	@Test
	public void ballOnTheGroundIsAMissThatResetsTheCombo()
	{
		scoreWith(throwBall());
		assertEquals(1, _level.comboCount());

		Ball ball = throwBall();
		// Pushing the ball straight down at 20 sends it to the ground instead of the hoop.
		ball.mainBody().setLinearVelocity(new Vector2(0f, -20f));
		step(60);

		assertEquals(0, _level.comboCount());
		assertTrue(player().hasBall());
		assertNotSame(ball, heldBall());
		// A miss earns nothing, so the saved total stays at the 1 coin from the goal.
		assertEquals(1, _level.getSaveGame().GetSavedIntegerValue(Level.TOTAL_COINS));
	}

	@Test
	public void savedCoinsAreShownAfterARestart()
	{
		scoreWith(throwBall());
		_level.applyCoins(40);
		_screen.dispose();

		startScreen();
		// The 1 coin from the goal plus the 40 added gives 41 after the restart; one frame is run
		// before the panel text is read.
		assertEquals(41, _level.purse().coins());
		step(1);
		assertEquals("41", _hud.ShowTotalCoinPanel(0, 0).textActor().getText());
	}
}
