// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

/** Calls a selector once. */
public class CallFunc extends Action {
	private final TargetSelector selector;

	private CallFunc(TargetSelector selector) {
		super(0);
		this.selector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	@Override
	protected void update(float t) {
		selector.invoke();
	}
}
