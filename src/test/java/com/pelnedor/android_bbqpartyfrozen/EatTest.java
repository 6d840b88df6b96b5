/*
 * Tests the eat step reached through kabobToEat: bites, sharing by mail, saving to favourites, and
 * leaving by back or home. kabobToEat adds one candy before next, so the decoration left behind
 * can be checked on return. Private state such as eatenSprite and the short-sound count is read
 * through GameDriver's reflection helpers.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobDecorationLayer;
import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobEatLayer;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EatTest {
	private GameDriver game;

	@After
	public void tearDown() {
		game.close();
	}

	/** Through the steps to the eat step, with one candy on the kabob. */
	static GameDriver kabobToEat() throws Exception {
		GameDriver game = KabobTest.grilledKabob(6);
		game.tap(game.one("images/ui/ui02_candy.png"));
		game.tap(game.one("images/iconlists/icon_candy/icon_candy0.png"));
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		return game;
	}

	@Test
	public void touchesTakeBitesWithTheEatSound() throws Exception {
		game = kabobToEat();
		KabobEatLayer eat = GameDriver.nodes(KabobEatLayer.class).get(0);
		// A bite is detected by the eaten sprite's texture object changing.
		Sprite eaten = (Sprite) GameDriver.field(eat, "eatenSprite");
		Object before = eaten.getTexture();
		int sounds = game.soundsPlayed();
		game.tap(240, 350);
		assertEquals(sounds + 1, game.soundsPlayed());
		assertNotSame(before, eaten.getTexture());
		// After 1.8 s the hint sits at x -260, left of the 480-wide screen.
		Node hint = game.one("images/ui/tte.png");
		game.pass(1.8);
		assertEquals(-260f, hint.getPositionX(), 0.01f);
	}

	@Test
	public void shareMailsThePictureAndTouchesComeBackLater() throws Exception {
		game = kabobToEat();
		KabobEatLayer eat = GameDriver.nodes(KabobEatLayer.class).get(0);
		game.tap(game.one("images/ui/ui02_btn_share.png"));
		// Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND mail, with subject and
		// text from string resources and a stream URI pointing to a file that exists.
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(game.activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(game.activity.getString(R.string.email_content), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
		// The layer stops taking touches at once and takes them again within 1.6 s of real time;
		// Thread.sleep is used because pass advances only game time.
		assertFalse(eat.isEnabled());
		Thread.sleep(1600);
		assertTrue(eat.isEnabled());
	}

	@Test
	public void favouriteSavesAPictureAndSaysSo() throws Exception {
		game = kabobToEat();
		game.tap(game.one("images/ui/ui02_btn_fav.png"));
		// One file per tap; the second save after closing the dialog gives two files, so a save
		// does not overwrite the previous one.
		File[] saved = BaseFavoriteLayer.getFavoriteFolder(game.activity).listFiles();
		assertEquals(1, saved.length);
		assertNotNull(Director.getInstance().getTopDialog());
		boolean said = false;
		for (Label label : GameDriver.nodes(Label.class)) {
			// Any one label with the text is enough, so the flag only ever turns on.
			said |= label.getText().equals(game.activity.getString(R.string.add_favorite_ok));
		}
		assertTrue(said);
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		game.tap(game.one("images/ui/ui02_btn_fav.png"));
		assertEquals(2, BaseFavoriteLayer.getFavoriteFolder(game.activity).listFiles().length);
	}

	@Test
	public void backReturnsToDecoratingAndHomeAsksFirst() throws Exception {
		game = kabobToEat();
		game.tap(game.one("images/ui/ui02_btn_back.png"));
		// Back removes the eat layer and shows the decoration layer again, candy included.
		assertTrue(GameDriver.nodes(KabobEatLayer.class).isEmpty());
		assertTrue(GameDriver.nodes(KabobDecorationLayer.class).get(0).isVisible());
		game.one("images/candy/candy0.png");

		game.tap(game.one("images/ui/ui02_btn_next.png"));
		game.tap(game.one("images/ui/ui02_btn_home.png"));
		// Home answered with no keeps the eat step; with yes the home scene runs.
		game.tap(game.one("images/ui/ui02_btn_no.png"));
		assertEquals(1, GameDriver.nodes(KabobEatLayer.class).size());
		game.tap(game.one("images/ui/ui02_btn_home.png"));
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
	}
}
