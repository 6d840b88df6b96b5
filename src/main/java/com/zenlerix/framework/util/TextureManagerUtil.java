package com.zenlerix.framework.util;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Makes textures from asset paths and keeps them in the caller's list, so a screen can let go of
 * all its textures at once.
 */
public class TextureManagerUtil {
	private static final TextureManagerUtil instance = new TextureManagerUtil();

	public static TextureManagerUtil getInstance() {
		return instance;
	}

	/** Makes the texture and adds it to cache, which may be null. */
	public Texture2D createTexture(String path, ArrayList<Texture2D> cache) {
		// Each call makes a new texture, so the same path twice gives two textures.
		Texture2D texture = Texture2D.make(path);
		if (cache != null) {
			cache.add(texture);
		}
		return texture;
	}

	/**
	 * Empties the list; only with release are its textures freed, so without it they stay usable
	 * by whoever still shows them.
	 */
	public void recycle(ArrayList<Texture2D> cache, boolean release) {
		if (cache == null) {
			return;
		}
		if (release) {
			// A texture that is also held in another list is released there too.
			for (Texture2D texture : cache) {
				texture.release();
			}
		}
		// The list is emptied whether or not the textures were released.
		cache.clear();
	}
}
