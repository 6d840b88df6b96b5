package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseHomeLayer;

/**
 * The scene of the home screen.
 */
public class HomeScene extends BaseScene {
	/**
	 * The home layer starts as the only layer, at the bottom of the stack.
	 */
	public HomeScene(BaseHomeLayer homeLayer) {
		super(homeLayer);
	}
}
