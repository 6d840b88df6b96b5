/*
 * Opens the more-games activity under Robolectric and checks the page its web view loads, the logo
 * and background pictures, the progress shown while the page loads, and that the back key finishes
 * the activity.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zenlerix.framework.R;
import com.zenlerix.framework.app.base.MoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Test
	public void showsTheStudiosPageWithThisGamesLogoAndProgress() {
		MoreGamesActivity activity = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.more_game_view);
		String url = shadowOf(web).getLastLoadedUrl();
		String pkg = activity.getPackageName();
		assertTrue(url, url.startsWith("http://services." + pkg.substring(pkg.indexOf('.') + 1, pkg.lastIndexOf('.')) + ".com/more/"));
		// The query carries the app's own package as bundleID, and platform 32.
		assertTrue(url, url.contains("&bundleID=" + pkg + "&platform=32"));
		assertEquals(R.drawable.logo_frozen, shadowOf(((ImageView) activity.findViewById(R.id.MoreGame_imageView_logo)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bg_frozen, shadowOf(((ImageView) activity.findViewById(R.id.MoreGame_imageView_top_bg)).getDrawable()).getCreatedFromResId());

		WebViewClient client = shadowOf(web).getWebViewClient();
		View progress = activity.findViewById(R.id.title_progress);
		// The page callbacks are called by hand: on start the progress view and a dialog show, and
		// on finish the progress view is gone.
		client.onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		client.onPageFinished(web, url);
		assertEquals(View.GONE, progress.getVisibility());

		// A back key press alone must end the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
