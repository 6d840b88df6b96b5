// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Something a node does over a duration; the Director steps it on each tick. */
public abstract class Action {
	protected Node target;
	protected float duration;
	private float elapsed;

	protected Action(float duration) {
		this.duration = duration;
	}

	/** Begins the action on a node. */
	public void start(Node target) {
		this.target = target;
		elapsed = 0;
	}

	/** Advances the action by dt seconds; returns true once it is done. */
	public boolean step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1f : Math.min(1f, elapsed / duration));
		return elapsed >= duration;
	}

	/** Applies the action at t, from 0 (start) to 1 (end). */
	protected void update(float t) {
	}
}
