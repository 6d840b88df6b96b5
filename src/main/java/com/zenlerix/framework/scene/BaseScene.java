package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;

/**
 * A scene holding a stack of layers; the one on top shows and gets resume, pause and back.
 */
public class BaseScene extends Scene {
	private final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	protected BaseScene(BaseLayer first) {
		layers.add(first);
		addChild(first, 0);
	}

	/** Puts a layer on top of the others, which hide until it is removed. */
	public void addLayer(BaseLayer layer, boolean isShow) {
		getTopLayer().setVisible(false);
		layers.add(layer);
		// z is the stack size, so each new layer draws above the others: the first at 0, then 2,
		// then 3.
		addChild(layer, layers.size());
		layer.resume(isShow);
	}

	/** Takes a layer away and brings back the one under it. */
	public void removeLayer(BaseLayer layer) {
		// Removing a layer that is not on top still shows and resumes the current top.
		layers.remove(layer);
		removeChild(layer, true);
		getTopLayer().setVisible(true);
		getTopLayer().resume(false);
	}

	public BaseLayer getTopLayer() {
		// The stack must never be empty, because this reads its last entry.
		return layers.get(layers.size() - 1);
	}

	public void resume(boolean isShow) {
		getTopLayer().resume(isShow);
	}

	public void pause() {
		getTopLayer().pause();
	}

	public boolean onBack() {
		return getTopLayer().onBack();
	}
}
