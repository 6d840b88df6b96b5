/*
 * Tests the favourites list over the home scene, using two PNGs written straight into the
 * favourite folder before the list opens. The one test walks through listing, the pop-up viewer, a
 * refused and an accepted delete, and closing. Frames are counted with find, which sees only
 * visible nodes, so counts fall as frames are hidden or removed.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.pelnedor.android_bbqpartyfrozen.layer.FavoriteLayer;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.layers.PopLayer;
import com.zenlerix.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	private GameDriver game;

	@After
	public void tearDown() {
		game.close();
	}

	@Test
	public void favouritesListShowAndDeleteTheSavedPictures() throws Exception {
		game = new GameDriver().home();
		File folder = BaseFavoriteLayer.getFavoriteFolder(game.activity);
		folder.mkdirs();
		for (String name : new String[] {"kabob_1.png", "kabob_2.png"}) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				// Each picture is 480 by 800, the base screen size.
				Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		game.tap(game.one("images/ui/btn_favorite.png"));
		assertEquals(2, game.find("images/ui/ui04_icon_frame0.png").size());
		// Start tapped while the list is open leaves the home scene running, so the list takes the
		// touch.
		game.tap(game.one("images/ui/btn_start.png"));
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);

		// The second frame in walk order opens kabob_2.png, the file the accepted delete removes.
		game.tap(game.find("images/ui/ui04_icon_frame0.png").get(1));
		PopLayer pop = GameDriver.nodes(PopLayer.class).get(0);
		assertTrue(pop.isVisible());
		game.one("images/ui/ui02_btn_back.png");
		game.tap(game.one("images/ui/ui02_btn_delete.png"));
		game.tap(game.one("images/ui/ui02_btn_no.png"));
		// Answering no keeps both files.
		assertEquals(2, folder.listFiles().length);
		game.tap(game.one("images/ui/ui02_btn_delete.png"));
		game.tap(game.one("images/ui/ui02_btn_yes.png"));
		assertEquals(1, folder.listFiles().length);
		assertTrue(new File(folder, "kabob_1.png").exists());
		// An accepted delete also closes the viewer and drops the frame from the list.
		assertFalse(pop.isVisible());
		assertEquals(1, game.find("images/ui/ui04_icon_frame0.png").size());

		game.tap(game.one("images/ui/ui04_icon_frame0.png"));
		game.tap(game.one("images/ui/ui02_btn_back.png"));
		assertFalse(pop.isVisible());
		game.one("images/ui/ui04_icon_frame0.png");
		game.tap(game.one("images/ui/ui04_btn_close.png"));
		// Close removes the list layer, after which start leaves the home scene.
		assertTrue(GameDriver.nodes(FavoriteLayer.class).isEmpty());
		game.tap(game.one("images/ui/btn_start.png"));
		assertFalse(Director.getInstance().getRunningScene() instanceof HomeScene);
	}
}
