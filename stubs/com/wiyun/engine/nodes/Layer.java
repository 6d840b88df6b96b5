// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.nodes;

/** A node the size of the base screen, placed by its bottom-left corner. */
public class Layer extends Node {
	protected Layer() {
		setAnchor(0, 0);
		setContentSize(Director.getInstance().getBaseWidth(), Director.getInstance().getBaseHeight());
	}

	public static Layer make() {
		return new Layer();
	}
}
