package com.common.android;

/**
 * Told when the app store has finished a purchase.
 */
public interface OnPurchaseListener {

	/**
	 * @param result the store's answer
	 * @param info the bought item, or null when nothing was bought
	 */
	void onIabPurchaseFinished(IapResult result, PurchaseBean info);
}
