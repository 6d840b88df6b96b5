package com.zenlerix.framework.sprtite.extend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Keeps the sprites that can be eaten: each is a copy of what a source sprite draws, on a bitmap
 * that bites are cleared out of.
 */
public class DynamicSpriteFactory {
	private static final DynamicSpriteFactory instance = new DynamicSpriteFactory();
	private final HashMap<Sprite, Sprite> dynamicSprites = new HashMap<Sprite, Sprite>();
	/** Bite shapes by asset path, read once. */
	private final HashMap<String, Bitmap> masks = new HashMap<String, Bitmap>();

	public static DynamicSpriteFactory getInstance() {
		return instance;
	}

	/** A sprite over the source, showing what it draws; kept until deleteDynamicSprite(source). */
	public Sprite createDynamicSprite(Sprite source) {
		// Sizes are cut to whole pixels, so a width of 120.7 captures 120.
		Bitmap bitmap = Director.getInstance().capture((int) source.getWidth(), (int) source.getHeight());
		Sprite sprite = Sprite.make(Texture2D.make(bitmap));
		sprite.setAnchor(0, 0);
		// Anchored at its corner on the source's origin, so the copy covers the source's box.
		sprite.setPosition(source.getOriginX(), source.getOriginY());
		// A second call for the same source replaces the entry. deleteDynamicSprite then recycles
		// only the newest copy's bitmap.
		dynamicSprites.put(source, sprite);
		return sprite;
	}

	/** Clears the shape out of the source's copy, centred on (x, y) of the copy's space. */
	public void eat(Sprite source, float x, float y, Texture2D shape) {
		// createDynamicSprite must have run for this source first.
		Sprite sprite = dynamicSprites.get(source);
		Bitmap bitmap = sprite.getTexture().getBitmap();
		// Masks are keyed and read by the shape's asset path, and they are kept for the factory's
		// lifetime.
		Bitmap mask = masks.get(shape.getPath());
		if (mask == null) {
			try (InputStream in = Director.getInstance().getContext().getAssets().open(shape.getPath())) {
				mask = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new IllegalArgumentException("missing asset: " + shape.getPath(), e);
			}
			masks.put(shape.getPath(), mask);
		}
		Paint paint = new Paint();
		// DST_OUT clears the copy wherever the mask is opaque and leaves the rest.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// Bitmap rows count from the top, while y counts from the bottom. With a height of 200, y
		// = 50 and a mask 40 tall, the mask's top is at 200 - 50 - 20 = 130.
		new Canvas(bitmap).drawBitmap(mask, x - mask.getWidth() / 2f, bitmap.getHeight() - y - mask.getHeight() / 2f, paint);
		// A new texture is needed for the change to show.
		sprite.setTexture(Texture2D.make(bitmap));
	}

	/** Makes the textures again from their bitmaps, as the activity comes back. */
	public void resume() {
		for (Sprite sprite : dynamicSprites.values()) {
			// The bitmaps hold the bites, so rebuilt textures keep them.
			sprite.setTexture(Texture2D.make(sprite.getTexture().getBitmap()));
		}
	}

	public void deleteDynamicSprite(Sprite source) {
		Sprite sprite = dynamicSprites.remove(source);
		if (sprite != null) {
			// After recycle the bitmap cannot be drawn, so the copy sprite must be out of use.
			sprite.getTexture().getBitmap().recycle();
		}
	}
}
