/*
 * Callback HomeLayer implements to re-enable its buttons through getBack.
 */
package com.pelnedor.android_bbqpartyfrozen.util;

/**
 * favoriteLayer返回
 *
 */
public interface GetBack {
	public void getBack();
}
