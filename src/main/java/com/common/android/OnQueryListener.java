package com.common.android;

/**
 * Told when the app store has finished a query of the owned items.
 */
public interface OnQueryListener {

	/**
	 * @param result the store's answer
	 * @param inv the owned items, or null when the query failed
	 */
	void onQueryInventoryFinished(IapResult result, Inventory inv);
}
