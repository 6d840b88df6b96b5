package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseOperateLayer;

/**
 * The scene of the game: the operate layer with its steps, then the layers put on top of it.
 */
public class GameScene extends BaseScene {
	/**
	 * The operate layer is the bottom of the stack, under every layer added later.
	 */
	public GameScene(BaseOperateLayer operateLayer) {
		super(operateLayer);
	}
}
