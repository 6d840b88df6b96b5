package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

/**
 * A decoration to show on the eat screen: its picture, position and z order.
 */
public class EatSpriteInfo {
	private final Texture2D tex_eat;
	private final float x;
	private final float y;
	private final int zOrder;

	/**
	 * All four values are fixed once built; the texture is shared with the caller.
	 */
	public EatSpriteInfo(Texture2D tex_eat, float x, float y, int zOrder) {
		this.tex_eat = tex_eat;
		this.x = x;
		this.y = y;
		this.zOrder = zOrder;
	}

	public Texture2D getTex_eat() {
		return tex_eat;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getzOrder() {
		return zOrder;
	}
}
