package com.zenlerix.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.view.MotionEvent;

import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Eating: the finished item, which a touch bites eatShape out of, and the buttons of the
 * texturePaths slots: back, share, (none), favourite, home.
 */
public abstract class BaseEatLayer extends BaseLayer {
	/**
	 * Indexed like texturePaths, so texturePaths holds at most 5 entries. Slot 2 has no method, so
	 * its path stays null.
	 */
	private static final String[] SELECTORS = {"preLayer", "onShareClick", null, "onFavoriteClick", "startNewOne"};
	/** Type of completeOperate after sharing. */
	public static final int OPERATE_SHARE = 1;
	/** Type of completeOperate after saving to the favourites. */
	public static final int OPERATE_FAVORITE = 3;

	protected Sprite eatSprite;
	protected Texture2D eatShape;
	protected String[] texturePaths;
	protected float[] btnsX;
	protected float[] btnsY;
	protected Layer bottomLayer;
	private final Sprite eatenSprite;
	private GameScene gameScene;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		this.eatSprite = eatSprite;
		this.eatShape = eatShape;
		// Runs before any subclass field initialiser. It must set texturePaths, btnsX and btnsY,
		// which the loop below reads.
		initNecessaryInfo();
		eatenSprite = DynamicSpriteFactory.getInstance().createDynamicSprite(eatSprite);
		addChild(eatenSprite, 3);
		bottomLayer = Layer.make();
		addChild(bottomLayer, 8);
		for (int i = 0; i < texturePaths.length; i++) {
			// A null path leaves that slot without a button.
			if (texturePaths[i] == null) {
				continue;
			}
			Button button = Button.make(Sprite.make(mTextureManagerUtil.createTexture(texturePaths[i], null)), null, null, null,
					this, SELECTORS[i]);
			// With anchor 0,0, btnsX and btnsY place the button's bottom-left corner.
			button.setAnchor(0, 0);
			button.setPosition(btnsX[i], btnsY[i]);
			addChild(button, 10);
		}
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	/** A touch on the item takes a bite out of it there. */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = eatenSprite.worldToNode(event.getX(), event.getY());
		// A touch outside the item is not consumed, so it can reach the nodes under this layer.
		if (p.x < 0 || p.y < 0 || p.x > eatenSprite.getWidth() || p.y > eatenSprite.getHeight()) {
			return false;
		}
		DynamicSpriteFactory.getInstance().eat(eatSprite, p.x, p.y, eatShape);
		return true;
	}

	/** Back to the layer under this one. */
	public void preLayer() {
		gameScene.removeLayer(this);
	}

	/** Saves the picture to the favourites, then reports it with completeOperate. */
	public void onFavoriteClick() {
		// The name carries the time, and the favourite layer sorts files by name, so saved
		// pictures list oldest first.
		File file = new File(BaseFavoriteLayer.getFavoriteFolder(context), "kabob_" + System.currentTimeMillis() + ".png");
		completeOperate(OPERATE_FAVORITE, savePicture(file));
	}

	/** Saves the picture and offers it by e-mail with the subject and text. */
	public void sharePicture(String subject, String body) {
		// One fixed name, so each share overwrites the previous picture.
		File file = new File(context.getExternalCacheDir(), "share.png");
		savePicture(file);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// A file Uri is how mail apps are handed the picture; newer systems refuse it by default.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		context.startActivity(Intent.createChooser(intent, subject));
		// A share is always reported with true.
		completeOperate(OPERATE_SHARE, true);
	}

	private boolean savePicture(File file) {
		Director director = Director.getInstance();
		// Captures the 480x800 base size, not the screen size.
		Bitmap picture = director.capture((int) director.getBaseWidth(), (int) director.getBaseHeight());
		// The favourites folder may not exist before the first save.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality of 100. A false return means the bitmap was
			// not written.
			return picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// A write error gives false instead of throwing.
			return false;
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		onRemoved();
	}

	/** Called when the layer leaves. */
	public abstract void onRemoved();

	public abstract void initNecessaryInfo();

	public abstract void onShareClick();

	/** The result of an operation: type OPERATE_SHARE or OPERATE_FAVORITE. */
	public abstract void completeOperate(int type, boolean isSuccess);

	public abstract void startNewOne();
}
