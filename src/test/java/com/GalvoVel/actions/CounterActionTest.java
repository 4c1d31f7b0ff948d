/*
 * Checks that an inverted, progressive CounterAction reports every count it passes within one act,
 * not just the last one.
 */
package com.GalvoVel.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CounterActionTest
{
	@Test
	public void invertedProgressiveCounterCountsDownThroughEverySkippedFrame()
	{
		CounterAction counter = new CounterAction(1f, 10);
		counter.invert = true;
		counter._progressive = true;
		final List<Long> counts = new ArrayList<Long>();
		counter.AddCounterListener(new CounterAction.ICounterListener() {
			public void OnCount(Action sender, long currentCount, long diffCount) { counts.add(currentCount); }
			public void OnFinished(Action sender) {}
		});
		counter.start();

		// 2.5 s produces three calls (10, 9, 8), and the next 3 s continues with 7, 6, 5, so the
		// count carries on across act calls.
		counter.act(2.5f);
		assertEquals(List.of(10L, 9L, 8L), counts);
		counts.clear();
		counter.act(3f);
		assertEquals(List.of(7L, 6L, 5L), counts);
	}
}
