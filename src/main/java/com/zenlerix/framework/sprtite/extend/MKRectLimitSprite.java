/*
 * Moves the sprite by how far the touch has moved since the last event and clamps the result to
 * limitRect. With limitWholeSprite, the bounds shrink by half the sprite's width and height on
 * each side.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * A sprite the user drags, kept inside a rectangle of its parent's space: its position, or with
 * limitWholeSprite its whole box.
 */
public class MKRectLimitSprite extends MKSprite {
	private final WYRect limitRect;
	private final boolean limitWholeSprite;
	private float lastX;
	private float lastY;

	public MKRectLimitSprite(Texture2D texture, WYRect limitRect, boolean limitWholeSprite) {
		super(texture);
		this.limitRect = limitRect;
		this.limitWholeSprite = limitWholeSprite;
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// The margins are half the sprite's size. With limitWholeSprite, a rect 0 to 100 wide and
		// a sprite 20 wide lets x run only from 10 to 90.
		float marginX = limitWholeSprite ? getWidth() / 2 : 0;
		float marginY = limitWholeSprite ? getHeight() / 2 : 0;
		float x = clamp(getPositionX() + event.getX() - lastX, limitRect.origin.x + marginX,
				limitRect.origin.x + limitRect.size.width - marginX);
		float y = clamp(getPositionY() + event.getY() - lastY, limitRect.origin.y + marginY,
				limitRect.origin.y + limitRect.size.height - marginY);
		setPosition(x, y);
		// The last point is kept even when the clamp held the sprite still, so a drag back inward
		// moves it at once.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
