// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

/** An image that sprites show: an asset read by path, or a bitmap. */
public class Texture2D {
	private final String path;
	private final Bitmap bitmap;
	private final float width;
	private final float height;

	private Texture2D(String path, Bitmap bitmap, float width, float height) {
		this.path = path;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	/** Reads the size of an image under the assets; a missing asset is an error. */
	public static Texture2D make(String assetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = Director.getInstance().getContext().getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + assetPath, e);
		}
		return new Texture2D(assetPath, null, options.outWidth, options.outHeight);
	}

	public static Texture2D make(Bitmap bitmap) {
		return new Texture2D(null, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Returns this and does nothing more here; WiEngine hands the texture to its autorelease pool.
	 */
	public Texture2D autoRelease() {
		return this;
	}

	/** The asset path, or null for a texture made from a bitmap. */
	public String getPath() {
		return path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Frees the image; the stand-in holds no video memory, so there is nothing to free. */
	public void release() {
	}
}
