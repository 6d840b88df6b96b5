// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.wiyun.engine.types.WYColor3B;

/** A node showing a line of text; its size is estimated from the text and the font size. */
public class Label extends Node {
	private final String text;
	private WYColor3B color = new WYColor3B(255, 255, 255);

	private Label(String text, float fontSize) {
		this.text = text;
		setContentSize(text.length() * fontSize * 0.6f, fontSize);
	}

	public static Label make(String text) {
		return new Label(text, 24f);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	/** A label in a font from the assets, wrapped at lineWidth; its size is measured. */
	public static Label make(String text, float fontSize, String fontPath, float lineWidth) {
		Label label = new Label(text, fontSize);
		Paint paint = new Paint();
		paint.setTypeface(Typeface.createFromAsset(Director.getInstance().getContext().getAssets(), fontPath));
		paint.setTextSize(fontSize);
		float width = paint.measureText(text);
		int lines = Math.max(1, (int) Math.ceil(width / lineWidth));
		label.setContentSize(Math.min(width, lineWidth), lines * fontSize * 1.2f);
		return label;
	}

	/**
	 * The colour is only stored here; WiEngine tints the drawn text with it.
	 */
	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public String getText() {
		return text;
	}
}
