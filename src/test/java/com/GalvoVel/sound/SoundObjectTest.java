/*
 * Checks SoundObject against a mocked libGDX Sound whose play calls return ids 1, 2 and 4 in turn
 * and whose loop returns 3, so each verify pins down which instance was touched.
 */
package com.GalvoVel.sound;

import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.audio.Sound;

import org.junit.jupiter.api.Test;

public class SoundObjectTest
{
	@Test
	public void oneShotPlaysAgainAtItsVolumeAndAStoppedLoopDoesNotLoopTheNextPlay()
	{
		Sound sound = mock(Sound.class);
		when(sound.play(anyFloat())).thenReturn(1L, 2L, 4L);
		when(sound.loop(anyFloat())).thenReturn(3L);
		SoundObject object = new SoundObject(sound);

		object.Play(0.3f);
		verify(sound).setVolume(1L, 0.3f);
		object.Play();
		verify(sound).setVolume(2L, 1f);
		object.Stop();
		verify(sound).stop(2L);

		object.Loop();
		object.Stop();
		verify(sound).stop(3L);
		object.Play();
		// After the looped id 3 is stopped, the next Play turns looping off on the new id 4 and
		// never turns it on.
		verify(sound).setLooping(4L, false);
		verify(sound, never()).setLooping(4L, true);
	}
}
