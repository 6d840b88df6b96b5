package com.pelnedor.android_bbqpartyfrozen.util;

import com.wiyun.engine.opengl.Texture2D;

/**
 * A flavour put on the stick in step one: where it sits, its picture and which flavour it is.
 */
public class SpriteInform {
	private float posX;
	private float posY;
	private Texture2D texture;
	/**
	 * The chosen flavour's number, as the caller sets it. This class gives it no range of its own.
	 */
	private int whichChoose;

	public float getPosX() {
		return posX;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public int getWhichChoose() {
		return whichChoose;
	}

	public void setWhichChoose(int whichChoose) {
		this.whichChoose = whichChoose;
	}
}
