/*
 * Drives the kabob flow from the home screen through step 1 (putting flavours on the stick), step
 * 2 (grilling) and on to decorating, checking sounds, ads, dialogs and the back key on the way.
 * The static helpers startKabob and grilledKabob return a driver the caller keeps, so other tests
 * can start from those points, while grill stores its driver in the game field itself. Each test
 * must put its driver in game, because tearDown closes whatever is there after every test.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewFull;
import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobDecorationLayer;
import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobStep1;
import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobStep2;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KabobTest {
	private GameDriver game;

	/**
	 * Runs after each test and closes the driver that test stored in game.
	 */
	@After
	public void tearDown() {
		game.close();
	}

	/** From the home screen into step 1. */
	static GameDriver startKabob() throws Exception {
		GameDriver game = new GameDriver().home();
		game.tap(game.one("images/ui/btn_start.png"));
		return game;
	}

	/** Puts the flavours on the stick and grills them, up to the decoration step. */
	static GameDriver grilledKabob(int... flavours) throws Exception {
		GameDriver game = startKabob();
		for (int f : flavours) {
			game.tap(game.one("images/iconlists/icon_kabob/icon_kabob" + f + ".png"));
		}
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		// Lets the grilling run in game time before the second next button is tapped to reach
		// decorating.
		game.pass(5.2);
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		return game;
	}

	/** Step 2 under way with flavour 2; returns its grill sound. */
	private Music grill() throws Exception {
		game = startKabob();
		game.tap(game.one("images/iconlists/icon_kabob/icon_kabob2.png"));
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		// Reaches step 2 with one flavour and reads the private BBQ field of the only KabobStep2
		// node by reflection to get the sound the grill plays.
		return (Music) GameDriver.field(GameDriver.nodes(KabobStep2.class).get(0), "BBQ");
	}

	@Test
	public void startPlaysItsSoundShowsAnAdAndOpensStepOne() throws Exception {
		game = new GameDriver().home();
		// The flag is cleared first, so its being true after the tap shows the start tap itself
		// showed an ad.
		Application.isShowedAds = false;
		// Holding the current interstitial lets assertNotSame prove that the tap made a new one.
		Object ad = MoPubViewFull.getInstance().getMopubInterstitial();
		int sounds = game.soundsPlayed();
		game.tap(game.one("images/ui/btn_start.png"));
		assertEquals(sounds + 1, game.soundsPlayed());
		assertTrue(Application.isShowedAds);
		assertNotSame(ad, MoPubViewFull.getInstance().getMopubInterstitial());
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		assertEquals(1, GameDriver.nodes(KabobStep1.class).size());
		// Twelve flavour icons, numbered 0 through 11, must each show in step 1.
		for (int i = 0; i < 12; i++) {
			game.one("images/iconlists/icon_kabob/icon_kabob" + i + ".png");
		}
		assertEquals(View.VISIBLE, game.banner().getVisibility());
	}

	@Test
	public void stepOneTakesFiveFlavoursThatStayOnTheStick() throws Exception {
		game = startKabob();
		// The next button is absent until at least one flavour is on the stick.
		assertTrue(game.find("images/ui/ui02_btn_next.png").isEmpty());
		game.tap(game.one("images/iconlists/icon_kabob/icon_kabob3.png"));
		game.one("images/ui/ui02_btn_next.png");
		MKRectLimitSprite piece = GameDriver.nodes(MKRectLimitSprite.class).get(0);
		// The piece's tag is the number of the flavour icon tapped, here 3.
		assertEquals(3, piece.getTag());
		// The piece is held inside a rectangle: this drag overshoots and it stops at x 400, y 186;
		// the next reaches x 100 but stops at y 154, so y stays within 154 to 186.
		game.drag(240, 170, 470, 300);
		assertEquals(400f, piece.getPositionX(), 0.01f);
		assertEquals(186f, piece.getPositionY(), 0.01f);
		game.drag(400, 186, 100, 0);
		assertEquals(100f, piece.getPositionX(), 0.01f);
		assertEquals(154f, piece.getPositionY(), 0.01f);

		// Four more flavours make five pieces, the most the stick takes.
		for (int f : new int[] {9, 0, 11, 5}) {
			game.tap(game.one("images/iconlists/icon_kabob/icon_kabob" + f + ".png"));
		}
		assertEquals(5, GameDriver.nodes(MKRectLimitSprite.class).size());
		assertNull(Director.getInstance().getTopDialog());
		// A sixth flavour adds no piece and opens a dialog instead; its yes button only closes it,
		// and the count stays 5.
		game.tap(game.one("images/iconlists/icon_kabob/icon_kabob7.png"));
		assertEquals(5, GameDriver.nodes(MKRectLimitSprite.class).size());
		assertNotNull(Director.getInstance().getTopDialog());
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		assertNull(Director.getInstance().getTopDialog());

		game.tap(game.one("images/ui/ui02_btn_next.png"));
		assertEquals(0, GameDriver.nodes(KabobStep1.class).size());
		// Step 2 reads the chosen pieces from its private list field, in the order they were
		// tapped, and the first keeps the x of 100 it was dragged to.
		List<?> chosen = (List<?>) GameDriver.field(GameDriver.nodes(KabobStep2.class).get(0), "list");
		int[] order = {3, 9, 0, 11, 5};
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], ((com.pelnedor.android_bbqpartyfrozen.util.SpriteInform) chosen.get(i)).getWhichChoose());
		}
		assertEquals(100f, ((com.pelnedor.android_bbqpartyfrozen.util.SpriteInform) chosen.get(0)).getPosX(), 0.01f);
	}

	@Test
	public void stepTwoGrillsInThreeFramesWithItsSoundThenGoesOnToDecorating() throws Exception {
		Music bbq = grill();
		assertTrue(bbq.isPlaying());
		// Pausing stops the grill sound, and the 3 seconds passed while paused show no grill
		// frame.
		game.controller.pause();
		assertFalse(bbq.isPlaying());
		game.pass(3);
		assertTrue(game.find("images/makes/kabob/gridiron640_1.png").isEmpty());
		game.controller.resume();
		assertTrue(bbq.isPlaying());
		// After resuming, each 1.75 seconds shows the next grill frame: kabob_on2 goes with frames
		// 1 and 2 and kabob_on1 with frame 3, and after that the grilled flavour 2 picture shows
		// and the sound has stopped.
		for (int frame = 1; frame <= 3; frame++) {
			game.pass(1.75);
			game.one("images/makes/kabob/gridiron640_" + frame + ".png");
			game.one(frame < 3 ? "images/makes/kabob/kabob_on2.png" : "images/makes/kabob/kabob_on1.png");
		}
		game.one("images/kabob/kabob2.png");
		assertFalse(bbq.isPlaying());
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		assertEquals(1, GameDriver.nodes(KabobDecorationLayer.class).size());
	}

	@Test
	public void backOnAGameScreenAsksBeforeGoingHome() throws Exception {
		Music bbq = grill();
		// Back on a game screen opens a dialog; no keeps the game scene running.
		game.back();
		assertNotNull(Director.getInstance().getTopDialog());
		game.tap(game.one("images/ui/ui02_btn_no.png"));
		assertNull(Director.getInstance().getTopDialog());
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);

		game.back();
		// Cleared so that going home can be seen to show an ad again.
		Application.isShowedAds = false;
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		// After going home the grill's media player must not be left started, and the banner is
		// hidden; a further back on home finishes the activity.
		assertFalse("the grill is left", GameDriver.player(bbq).getState() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
		assertTrue(Application.isShowedAds);
		assertEquals(View.GONE, game.banner().getVisibility());
		game.back();
		assertTrue("home leaves the back key to the activity", game.activity.isFinishing());
	}
}
