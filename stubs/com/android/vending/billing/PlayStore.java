/*
 * Stand-in for the Google Play app store connection (in-app billing), which cannot be had: it
 * answers unpaid. A purchase is always reported as canceled by the user, and a query reports only
 * the items a test marked owned through setOwned. Nothing is charged and no network is used.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.android.IapResult;
import com.common.android.Inventory;
import com.common.android.OnPurchaseListener;
import com.common.android.OnQueryListener;
import com.common.android.PurchaseBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The connection to the app store. Answers come later, on the main thread, like the real store's.
 */
public class PlayStore {

	/** The store's code for a request that went through. */
	private static final int RESULT_OK = 0;
	/** The store's code for a purchase the user canceled. */
	private static final int RESULT_USER_CANCELED = 1;

	/** The skus a test marked owned. */
	private static final Set<String> OWNED = new LinkedHashSet<String>();

	private final Context context;
	/** The app's public key, kept as given; the stand-in checks no signature with it. */
	private final String publicKey;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @param context the app's context
	 * @param publicKey the app's public key for the store
	 */
	public PlayStore(Context context, String publicKey) {
		this.context = context;
		this.publicKey = publicKey;
	}

	/**
	 * Asks to buy an item. Nothing is ever bought: the listener is told, on the main thread, that
	 * the user canceled (code 1), with no purchase.
	 * @param activity the activity that asks
	 * @param sku the product id
	 * @param itemType the kind of item
	 * @param listener told the result; may be null
	 */
	public void purchase(Activity activity, String sku, String itemType, final OnPurchaseListener listener) {
		if (listener == null) {
			return;
		}
		final IapResult result = new IapResult(RESULT_USER_CANCELED, "User canceled the purchase of " + sku + ".");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabPurchaseFinished(result, null);
			}
		});
	}

	/**
	 * Asks which items the user owns. The listener is told, on the main thread, that the query
	 * succeeded, with an inventory of just the items a test marked owned.
	 * @param isRestoreItem whether the query restores earlier purchases; the answer is the same
	 * @param listener told the result; may be null
	 */
	public void queryInventory(boolean isRestoreItem, final OnQueryListener listener) {
		if (listener == null) {
			return;
		}
		final Inventory inventory = new Inventory();
		for (String sku : ownedSkus()) {
			inventory.addPurchase(new PurchaseBean(sku));
		}
		final IapResult result = new IapResult(RESULT_OK, "Inventory refresh successful.");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/**
	 * Marks an item owned, so that later queries report it. Only tests call this.
	 * @param sku the product id
	 */
	public static void setOwned(String sku) {
		if (sku != null) {
			synchronized (OWNED) {
				OWNED.add(sku);
			}
		}
	}

	/**
	 * Forgets every item marked owned.
	 */
	public static void clearOwned() {
		synchronized (OWNED) {
			OWNED.clear();
		}
	}

	private static List<String> ownedSkus() {
		synchronized (OWNED) {
			return new ArrayList<String>(OWNED);
		}
	}
}
