/*
 * Stand-in for the Amazon Mobile Ads SDK's banner size (com.amazon.device.ads.AdSize), which cannot
 * be had: the two sizes the game asks for, in dp.
 */
package com.amazon.device.ads;

/**
 * A banner size, width and height in dp.
 */
public class AdSize {

	public static final AdSize SIZE_300x50 = new AdSize(300, 50);
	public static final AdSize SIZE_600x90 = new AdSize(600, 90);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
