package com.common.android;

/**
 * One item bought from the app store, named by its sku (the store's product id).
 */
public class PurchaseBean {

	/**
	 * Inventory keeps each purchase under this sku.
	 */
	private final String sku;

	/**
	 * @param sku the product id of the bought item
	 */
	public PurchaseBean(String sku) {
		this.sku = sku;
	}

	/**
	 * @return the product id of the bought item
	 */
	public String getSku() {
		return sku;
	}
}
