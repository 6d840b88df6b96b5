/*
 * Tests the home screen's sound toggle, the more-games button and its offline dialog. The sound
 * test closes the game and builds a new GameDriver; its constructor resets Application.voice to 1,
 * so only the value stored in the voice preferences can carry the off state into the new start.
 * Time passes only through pass, so frame timings are in game time.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.wiyun.engine.nodes.Director;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.scene.HomeScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private GameDriver game;

	@After
	public void tearDown() {
		game.close();
	}

	@Test
	public void soundButtonFlipsTheSavedVolumeAndANewStartReadsIt() throws Exception {
		game = new GameDriver().home();
		game.tap(game.one("images/ui/btn_sound_on.png"));
		// After the tap the stored value is 0; the 1f here applies only when nothing is stored.
		assertEquals(0f, game.activity.getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("voice", 1f), 0f);
		// The background track's player is muted as well as the button swapped.
		assertEquals(0f, GameDriver.player(HomeActivity.bgMusic).getLeftVolume(), 0f);
		game.one("images/ui/btn_sound_off.png");
		game.close();

		game = new GameDriver().home();
		game.one("images/ui/btn_sound_off.png");
		// The new start reads 0 from the preferences and mutes the track before any tap.
		assertEquals(0f, GameDriver.player(HomeActivity.bgMusic).getLeftVolume(), 0f);
		game.tap(game.one("images/ui/btn_sound_off.png"));
		game.one("images/ui/btn_sound_on.png");
		assertEquals(1f, GameDriver.player(HomeActivity.bgMusic).getLeftVolume(), 0f);
	}

	@Test
	public void moreGamesRunsThreeFramesThenOpensTheScreen() {
		game = new GameDriver().home();
		game.tap(game.one("images/ui/moregame0.png"));
		// Each 0.21 s step advances one frame, to moregame1 and moregame2, with no activity
		// started yet.
		for (int frame = 1; frame <= 2; frame++) {
			game.pass(0.21);
			game.one("images/ui/moregame" + frame + ".png");
			assertNull(shadowOf(game.activity).getNextStartedActivity());
		}
		// The third step returns to moregame0 and starts MoreGamesActivity.
		game.pass(0.21);
		game.one("images/ui/moregame0.png");
		Intent started = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void moreGamesWithoutNetworkSaysSoUntilOk() {
		game = new GameDriver().home();
		ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the tap opens a dialog, and no activity starts even after a
		// second.
		shadowOf(cm).setActiveNetworkInfo(null);
		game.tap(game.one("images/ui/moregame0.png"));
		assertNotNull(Director.getInstance().getTopDialog());
		game.pass(1);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		game.tap(game.one("images/ui/btn_start.png"));
		// Start under the dialog does nothing, so the home scene is still running.
		assertTrue("the dialog takes the touch", Director.getInstance().getRunningScene() instanceof HomeScene);
		game.tap(game.one("images/ui/ui02_btn_ok.png"));
		// Ok closes the dialog.
		assertNull(Director.getInstance().getTopDialog());
	}
}
