/*
 * Tests in-app billing against the PlayStore test store: an unpaid purchase fails and a restore
 * finds nothing, while an owned no-ads item turns ads off. listen appends each callback to answers
 * in arrival order, so one string comparison checks both which callbacks came and their order.
 * tearDown clears owned items and sets InAppBilling's private static flagADs back to true by
 * reflection, since a static value would otherwise carry into the next test.
 */
package com.pelnedor.android_bbqpartyfrozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.vending.billing.PlayStore;
import com.common.android.PurchaseBean;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private GameDriver game;
	private final List<String> answers = new ArrayList<String>();

	@After
	public void tearDown() throws Exception {
		game.close();
		PlayStore.clearOwned();
		java.lang.reflect.Field flag = InAppBilling.class.getDeclaredField("flagADs");
		flag.setAccessible(true);
		flag.set(null, true);
	}

	private void listen() {
		InAppBilling.getInstance().setIABListener(new InAppBilling.InAppBillingListener() {
			public void IAB_Succeeded() {
				answers.add("bought");
			}

			public void IAB_Failed(int failedCode) {
				answers.add("failed " + failedCode);
			}
		});
		InAppBilling.getInstance().setmQueryListener(new InAppBilling.IABQueryListener() {
			public void Query_Succeeded(List<PurchaseBean> list) {
				answers.add("restored " + list.size());
			}

			public void Query_Failed(int failedCode) {
				answers.add("restore failed " + failedCode);
			}
		});
	}

	@Test
	public void theStoreAnswersUnpaid() {
		game = new GameDriver().home();
		listen();
		InAppBilling.getInstance().purchase(InAppBilling.getFullPackageName(game.activity.getPackageName(), "package_0_noads"));
		game.pass(0.1);
		// Cleared first, so the later assertTrue shows that doRestore set it.
		BaseActivity.restoreFinish = false;
		game.activity.doRestore();
		game.pass(0.1);
		// The purchase fails with code 1, and the restore reports an empty list.
		assertEquals("[failed 1, restored 0]", answers.toString());
		assertTrue(BaseActivity.restoreFinish);
		assertTrue(InAppBilling.isShowADs());
	}

	@Test
	public void anOwnedNoAdsItemTurnsTheBannerOff() {
		game = new GameDriver().home();
		listen();
		PlayStore.setOwned(InAppBilling.getFullPackageName(game.activity.getPackageName(), "package_0_noads"));
		game.activity.doRestore();
		game.pass(0.1);
		assertEquals("[restored 1]", answers.toString());
		assertFalse(InAppBilling.isShowADs());
		// On the game screen the banner stays gone once the no-ads item is restored.
		game.tap(game.one("images/ui/btn_start.png"));
		assertEquals(View.GONE, game.banner().getVisibility());
	}
}
