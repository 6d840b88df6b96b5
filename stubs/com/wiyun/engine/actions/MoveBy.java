// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Moves a node by an offset over a duration. */
public class MoveBy extends Action {
	private final float dx;
	private final float dy;
	private float startX;
	private float startY;

	private MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		target.setPosition(startX + dx * t, startY + dy * t);
	}
}
