/*
 * Checks that the game first shows its loading picture with no start button, and after 2.1 seconds
 * shows the home screen's four buttons with the background music playing at full volume.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void homeScreenShowsAfterLoadingWithMusic() throws Exception {
		GameDriver game = new GameDriver();
		assertEquals(1, game.find("images/ui/loading_480X800.png").size());
		assertTrue(game.find("images/ui/btn_start.png").isEmpty());
		game.pass(2.1);
		assertTrue(game.find("images/ui/loading_480X800.png").isEmpty());
		game.one("images/ui/btn_start.png");
		game.one("images/ui/btn_favorite.png");
		game.one("images/ui/moregame0.png");
		game.one("images/ui/btn_sound_on.png");
		// The Robolectric shadow of the music's media player exposes the left volume it was given,
		// expected to be 1.
		ShadowMediaPlayer music = GameDriver.player(HomeActivity.bgMusic);
		assertTrue(HomeActivity.bgMusic.isPlaying());
		assertEquals(1f, music.getLeftVolume(), 0f);
	}
}
