package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * The framework's sprite. Subclasses that follow drags report them through
 * onMKSpriteTouchListener, once every movefrequency moves.
 */
public class MKSprite extends Sprite {

	/** Told of a drag of a sprite. */
	public interface OnMKSpriteTouchListener {
		public void onMoveSprite(MKSprite sprite, int tag, int moveCount, MotionEvent event);
	}

	/**
	 * null means no listener is told.
	 */
	protected OnMKSpriteTouchListener onMKSpriteTouchListener;
	/** Moves since the listener was last told. */
	protected int count;
	/**
	 * 1 tells the listener on every move, 3 on every third.
	 */
	protected int movefrequency = 1;
	/** Times the listener was told. */
	protected int movecount;
	/** Whether a move claims the touch. */
	protected boolean isCompleteDown = true;

	public MKSprite(Texture2D texture) {
		super(texture);
	}
}
