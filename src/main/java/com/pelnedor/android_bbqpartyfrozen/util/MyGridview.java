/*
 * Lays every adapter item at fixed coordinates from the static nodeX and nodeY arrays, which must
 * hold at least getCount entries before initView runs.
 */
package com.pelnedor.android_bbqpartyfrozen.util;

import com.zenlerix.framework.widget.MKGridView;
import com.wiyun.engine.nodes.Button;

public class MyGridview extends MKGridView {
	
	public static float[] nodeX;
	public static float[] nodeY;

	@Override
	public synchronized void initView() {
		clearNodeCache();
		scrollDir = getScrollDir();

		int n = adapter.getCount();
		startNodeY = getHeight();
		
		for (int i = 0; i < n; i++) {
			Button view = adapter.getView(i, null, this);
			view.setAnchor(itemAnchorX, itemAnchorY);
			view.setPosition(nodeX[i], nodeY[i]);
			addScrollableChild(view, 1, i);
			// The view's index in nodeCache equals its position, which adapters rely on when they
			// change textures.
			nodeCache.add(view);
		}
	}
}
