// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/** A node that shows its normal state node and fires a selector when a touch is released on it. */
public class Button extends Node {
	private final Node normal;
	private final Node selected;
	private final Node disabled;
	private final Node focused;
	private final TargetSelector selector;
	private boolean pressed;

	protected Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.selector = selector;
		setContentSize(normal.getWidth(), normal.getHeight());
		setTouchEnabled(true);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Node target, String selector) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, selector, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	/** Changes the pictures of the states; a null texture leaves that state as it is. */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		Node[] states = {normal, selected, disabled, focused};
		Texture2D[] textures = {normalTex, selectedTex, disabledTex, focusedTex};
		for (int i = 0; i < states.length; i++) {
			if (states[i] instanceof Sprite && textures[i] != null) {
				((Sprite) states[i]).setTexture(textures[i]);
			}
		}
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	/** The node shown in the normal state. */
	public Node getNormal() {
		return normal;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		pressed = true;
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		boolean inside = pressed && hitTest(event.getX(), event.getY());
		pressed = false;
		if (inside && selector != null) {
			selector.invoke();
		}
		return inside;
	}
}
