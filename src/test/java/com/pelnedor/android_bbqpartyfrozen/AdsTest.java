/*
 * Robolectric tests of the ad banner's visibility across screens and of when a full-screen
 * interstitial is replaced. Each test stores its GameDriver in game so tearDown can close it. A
 * new interstitial is detected only by comparing the object MoPubViewFull holds before and after
 * game time passes: assertSame means it did not change, assertNotSame means it did.
 * Application.isShowedAds and Application.AD_HEIGHT are static, so tests set or read them
 * directly.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewFull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private GameDriver game;

	@After
	public void tearDown() {
		game.close();
	}

	@Test
	public void bannerShowsOnTheGameAndFavouriteScreensOnly() throws Exception {
		game = new GameDriver().home();
		assertEquals(View.GONE, game.banner().getVisibility());
		game.tap(game.one("images/ui/btn_favorite.png"));
		assertEquals(View.VISIBLE, game.banner().getVisibility());
		game.tap(game.one("images/ui/ui04_btn_close.png"));
		// Zeroed first, so the assertion after start shows that the game screen sets 80 itself
		// rather than keeping an old value.
		Application.AD_HEIGHT = 0;
		game.tap(game.one("images/ui/btn_start.png"));
		assertEquals(View.VISIBLE, game.banner().getVisibility());
		assertEquals(80, Application.AD_HEIGHT);
		// Back opens a leave prompt, and yes returns home, where the banner is gone again.
		game.back();
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		assertEquals(View.GONE, game.banner().getVisibility());
	}

	@Test
	public void interstitialOnEachLaterResumeUnlessOneWasShown() throws Exception {
		game = new GameDriver().home();
		assertFalse("none on the first start", Application.isShowedAds);
		// A pause and resume after the first start counts as a later resume; pausing again within
		// the wait leaves the held interstitial unchanged.
		game.controller.pause().resume();
		game.pass(1);
		game.controller.pause();
		Object left = MoPubViewFull.getInstance().getMopubInterstitial();
		game.pass(2.1);
		assertSame("none after leaving", left, MoPubViewFull.getInstance().getMopubInterstitial());
		game.controller.resume();
		Object before = MoPubViewFull.getInstance().getMopubInterstitial();
		game.pass(2.1);
		assertTrue(Application.isShowedAds);
		assertNotSame(before, MoPubViewFull.getInstance().getMopubInterstitial());

		// A new resume clears isShowedAds; tapping start within the wait then leaves the held
		// interstitial unchanged after 2.1 s.
		game.controller.pause().resume();
		assertFalse(Application.isShowedAds);
		game.tap(game.one("images/ui/btn_start.png"));
		Object shown = MoPubViewFull.getInstance().getMopubInterstitial();
		game.pass(2.1);
		assertSame(shown, MoPubViewFull.getInstance().getMopubInterstitial());
	}
}
