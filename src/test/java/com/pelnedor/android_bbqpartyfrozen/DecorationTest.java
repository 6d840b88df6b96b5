/*
 * Tests the decoration step after grilling: flavour placement on the stick, the candy, fruit and
 * background pickers, reset, and moving on to eating. Games are built by KabobTest helpers. Taps
 * and drags use GameDriver's 480 by 800 base units with y measured upward. one() fails unless
 * exactly one visible node shows the asset, so a bare call to it asserts that the image is on
 * screen.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobDecorationLayer;
import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobEatLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
	private GameDriver game;

	@After
	public void tearDown() {
		game.close();
	}

	@Test
	public void flavoursKeepTheirOwnPlacesOnTheUprightStick() throws Exception {
		game = KabobTest.startKabob();
		game.tap(game.one("images/iconlists/icon_kabob/icon_kabob3.png"));
		game.drag(240, 170, 100, 170);
		game.tap(game.one("images/iconlists/icon_kabob/icon_kabob5.png"));
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		game.pass(5.2);
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		Node three = game.one("images/kabob/kabob3.png");
		Node five = game.one("images/kabob/kabob5.png");
		// Flavour 3 sits at y 245 and flavour 5 at 385, 140 apart, both on the stick's x of 240.
		assertEquals(245f, three.getPositionY(), 0.01f);
		assertEquals(385f, five.getPositionY(), 0.01f);
		assertEquals(240f, three.getPositionX(), 0.01f);
	}

	@Test
	public void candyFruitAndBackgroundsDecorateUntilReset() throws Exception {
		game = KabobTest.grilledKabob(1, 4);
		// The first MKGridView in a depth-first walk of the running scene is the picker grid.
		MKGridView grid = GameDriver.nodes(MKGridView.class).get(0);
		assertFalse(grid.isVisible());
		game.tap(game.one("images/ui/ui02_candy.png"));
		assertTrue(grid.isVisible());
		// While the grid is open, the candy tab shows its highlighted image over a see-through
		// backing; picking an icon closes the grid and restores the plain tab.
		game.one("images/ui/ui02_candy_h.png");
		game.one("images/ui/bantouming_shu.png");
		game.tap(game.one("images/iconlists/icon_candy/icon_candy1.png"));
		assertFalse(grid.isVisible());
		game.one("images/ui/ui02_candy.png");
		MKRectLimitSprite candy = (MKRectLimitSprite) game.one("images/candy/candy1.png");
		// The candy ends at 260,560, not at the drag's end of 400,700.
		game.drag(240, 350, 400, 700);
		assertEquals(260f, candy.getPositionX(), 0.01f);
		assertEquals(560f, candy.getPositionY(), 0.01f);

		game.tap(game.one("images/ui/ui02_sticks.png"));
		game.tap(game.one("images/iconlists/icon_fruit/icon_fruit0.png"));
		game.one("images/fruit/fruit0.png");
		game.tap(game.one("images/ui/ui02_backgeround.png"));
		game.tap(game.one("images/iconlists/icon_backgrounds/icon_backgrounds2.png"));
		game.one("images/backgrounds/ui02_backgrounds2.jpg");

		// Back opens a dialog, and no dismisses it without leaving.
		game.back();
		assertNotNull(Director.getInstance().getTopDialog());
		game.tap(game.one("images/ui/ui02_btn_no.png"));
		game.tap(game.one("images/ui/ui02_btn_reset.png"));
		// Reset answered with no keeps the candy.
		game.tap(game.one("images/ui/ui02_btn_no.png"));
		game.one("images/candy/candy1.png");
		game.tap(game.one("images/ui/ui02_btn_reset.png"));
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		// Reset answered with yes removes the candy, fruit and background but leaves the grilled
		// kabob piece.
		assertNull(Director.getInstance().getTopDialog());
		assertTrue(game.find("images/candy/candy1.png").isEmpty());
		assertTrue(game.find("images/fruit/fruit0.png").isEmpty());
		assertTrue(game.find("images/backgrounds/ui02_backgrounds2.jpg").isEmpty());
		game.one("images/kabob/kabob4.png");
	}

	@Test
	public void nextOpensTheEatStepOnTheChosenBackground() throws Exception {
		game = KabobTest.grilledKabob(0);
		game.tap(game.one("images/ui/ui02_backgeround.png"));
		game.tap(game.one("images/iconlists/icon_backgrounds/icon_backgrounds3.png"));
		// Cleared first, so the assertion after next shows the tap itself sets it.
		Application.isShowedAds = false;
		int sounds = game.soundsPlayed();
		game.tap(game.one("images/ui/ui02_btn_next.png"));
		assertEquals(sounds + 1, game.soundsPlayed());
		assertTrue(Application.isShowedAds);
		assertEquals(1, GameDriver.nodes(KabobEatLayer.class).size());
		// The decoration layer is hidden rather than removed, which lets back from the eat step
		// show it again.
		assertFalse(GameDriver.nodes(KabobDecorationLayer.class).get(0).isVisible());
		game.one("images/backgrounds/ui02_backgrounds3.jpg");
		game.one("images/ui/ui02_btn_share.png");
	}
}
