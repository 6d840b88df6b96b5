package com.zenlerix.framework.layers;

import com.zenlerix.framework.util.TextureManagerUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * One favourite picture, at (pointX[0], pointY[0]) shown at the image size, with the buttons
 * whose paths are set: button i at (pointX[i + 1], pointY[i + 1]). Slot 2 deletes the picture.
 */
public class PopLayer extends Layer {
	/**
	 * Only slot 2 gets a button. Slots 0 and 1 are skipped even when they have a path, and
	 * btnPaths may have at most three entries.
	 */
	private static final String[] SELECTORS = {null, null, "showDeleteDialog"};
	private final float[] pointX;
	private final float[] pointY;
	private Sprite picture;
	private int imageWidth;
	private int imageHeight;

	public PopLayer(BaseFavoriteLayer owner, String[] btnPaths, float[] pointX, float[] pointY) {
		// pointX and pointY need btnPaths.length + 1 entries, with index 0 for the picture. They
		// are kept as given, not copied.
		this.pointX = pointX;
		this.pointY = pointY;
		for (int i = 0; i < btnPaths.length; i++) {
			if (btnPaths[i] == null || SELECTORS[i] == null) {
				continue;
			}
			Button button = Button.make(Sprite.make(TextureManagerUtil.getInstance().createTexture(btnPaths[i], null)),
					null, null, null, owner, SELECTORS[i]);
			button.setPosition(pointX[i + 1], pointY[i + 1]);
			addChild(button, 10);
		}
	}

	/**
	 * Must be called before showPicture, or the picture is sized 0 by 0.
	 */
	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	/** Shows the picture in place of the last one. */
	public void showPicture(Texture2D texture) {
		if (picture != null) {
			removeChild(picture, true);
		}
		picture = Sprite.make(texture);
		picture.setContentSize(imageWidth, imageHeight);
		picture.setPosition(pointX[0], pointY[0]);
		addChild(picture, 0);
	}
}
