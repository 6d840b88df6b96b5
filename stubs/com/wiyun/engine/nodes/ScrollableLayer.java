// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.nodes;

/**
 * A layer whose items sit in a container, laid out along one direction. The stand-in shows the
 * items from the start of the container and does not scroll.
 */
public class ScrollableLayer extends Layer {
	private final Node container = new Node();
	private boolean vertical = true;

	protected ScrollableLayer() {
		container.setAnchor(0, 0);
		super.addChild(container, 0);
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setHorizontal(boolean horizontal) {
		this.vertical = !horizontal;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void addScrollableChild(Node child, int z, int tag) {
		container.addChild(child, z, tag);
	}

	public void removeAllScrollableChildren() {
		container.removeAllChildren(true);
	}

	@Override
	public void setContentSize(float width, float height) {
		super.setContentSize(width, height);
		if (container != null) {
			container.setContentSize(width, height);
		}
	}
}
