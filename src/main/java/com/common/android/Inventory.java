package com.common.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The items the user owns, as the app store reported them to a query. Each sku is kept once, in
 * the order the store added them.
 */
public class Inventory {

	/**
	 * Keyed by sku, so each sku appears once. Replacing a sku's purchase keeps the sku at its
	 * first place in the order.
	 */
	private final Map<String, PurchaseBean> purchases = new LinkedHashMap<String, PurchaseBean>();

	/**
	 * Adds an owned item; the store calls this while it answers a query. A later purchase of the
	 * same sku takes the place of the earlier one.
	 * @param purchase the owned item; null is ignored
	 */
	public void addPurchase(PurchaseBean purchase) {
		if (purchase != null) {
			purchases.put(purchase.getSku(), purchase);
		}
	}

	/**
	 * @return the skus of all owned items (a new list)
	 */
	public List<String> getAllOwnedSkus() {
		// The lists are copies, so a caller can change them without changing the inventory.
		return new ArrayList<String>(purchases.keySet());
	}

	/**
	 * @return all owned items (a new list)
	 */
	public List<PurchaseBean> getAllPurchases() {
		return new ArrayList<PurchaseBean>(purchases.values());
	}
}
