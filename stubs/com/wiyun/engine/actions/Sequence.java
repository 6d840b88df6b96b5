// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Runs actions one after another. */
public class Sequence extends Action {
	private final Action[] actions;
	private int current;

	private Sequence(Action[] actions) {
		super(0);
		this.actions = actions;
	}

	public static Sequence make(Action first, Action... rest) {
		Action[] all = new Action[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new Sequence(all);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	@Override
	public boolean step(float dt) {
		while (actions[current].step(dt)) {
			dt = 0;
			if (++current == actions.length) {
				return true;
			}
			actions[current].start(target);
		}
		return false;
	}
}
