// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * A modal box over the running scene: a background, a title, a message and a row of buttons.
 * While it shows it takes every touch; each button closes it, then calls its selector.
 */
public class Dialog extends Layer {
	private static final float BUTTON_SPACING = 160f;
	private Node background;
	private Node title;
	private Node content;
	private final ArrayList<Button> buttons = new ArrayList<Button>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<TargetSelector>();

	private Dialog() {
		setTouchEnabled(true);
	}

	public static Dialog make() {
		return new Dialog();
	}

	public void setBackground(Node background) {
		this.background = background;
		background.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(background, 0);
	}

	public void setTitle(Node title) {
		this.title = title;
		addChild(title, 1);
		layout();
	}

	public void setContent(Node content) {
		this.content = content;
		addChild(content, 1);
		layout();
	}

	/** Adds a button showing the node with the label on it. */
	public Dialog addButton(Node button, Node label, TargetSelector selector) {
		Button b = Button.make(button, null, null, null,
				new TargetSelector(this, "onButtonClick(int)", new Object[] {buttons.size()}));
		if (label != null) {
			label.setPosition(b.getWidth() / 2, b.getHeight() / 2);
			b.addChild(label, 1);
		}
		buttons.add(b);
		selectors.add(selector);
		addChild(b, 2);
		layout();
		return this;
	}

	private void layout() {
		float top = background == null ? getHeight() / 2 + 150 : background.getOriginY() + background.getHeight();
		float bottom = background == null ? getHeight() / 2 - 150 : background.getOriginY();
		if (title != null) {
			title.setPosition(getWidth() / 2, top - 40);
		}
		if (content != null) {
			content.setPosition(getWidth() / 2, (top + bottom) / 2 + 20);
		}
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setPosition(getWidth() / 2 + (i - (buttons.size() - 1) / 2f) * BUTTON_SPACING, bottom + 50);
		}
	}

	public Dialog show(boolean withAnimation) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
		Director.getInstance().showDialog(this);
		return this;
	}

	public void dismiss() {
		Director.getInstance().dismissDialog(this);
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}

	public void onButtonClick(int index) {
		dismiss();
		if (selectors.get(index) != null) {
			selectors.get(index).invoke();
		}
	}

	/** Takes every touch that no button of it takes. */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}
