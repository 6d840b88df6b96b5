// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.actions;

/** Waits for a number of seconds. */
public class DelayTime extends Action {
	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}
}
