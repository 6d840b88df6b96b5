package com.zenlerix.framework.layers;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The home screen. The subclass names the pictures and places of the background and buttons in
 * makeHomeLayer; they are built into uiLayer, which shows once the subclass ends the loading. The
 * category icons load in the background, one GetIconTexThread per category, and completeLoad is
 * called when endCount of them have finished.
 */
public abstract class BaseHomeLayer extends BaseLayer {
	/** Slots of spritePath: 0 background, 3 favourite, 4 more games, 5 start; null slots are skipped. */
	private static final String[] SELECTORS = {null, null, null, "onFavoriteClicked", "onMoreGameClicked", "onStartClicked"};
	/**
	 * The slot whose button is also kept in moreGameBtn; it has to stay the slot of
	 * "onMoreGameClicked" in SELECTORS.
	 */
	private static final int MORE_GAME_SLOT = 4;

	protected Layer uiLayer;
	protected Button moreGameBtn;
	protected String[] spritePath;
	protected int[] spriteX;
	protected int[] spriteY;
	protected String[] mCategoriesNames;
	protected int endCount;
	private int loadedCount;

	public BaseHomeLayer() {
		uiLayer = Layer.make();
		uiLayer.setVisible(false);
		addChild(uiLayer, 1);
		// makeHomeLayer must fill spritePath, spriteX and spriteY before the loop reads them.
		// spritePath may have at most six slots, one per SELECTORS entry, and the X and Y arrays
		// need as many entries. It runs before the subclass's own field initializers, so those
		// would overwrite anything set here.
		makeHomeLayer();
		for (int i = 0; i < spritePath.length; i++) {
			if (spritePath[i] == null) {
				continue;
			}
			Texture2D texture = mTextureManagerUtil.createTexture(spritePath[i], null);
			// Slot 0 is anchored at its corner and drawn at z 0, under the rest; the other slots
			// are centred on their point.
			if (i == 0) {
				MKSprite background = new MKSprite(texture);
				background.setAnchor(0, 0);
				background.setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(background, 0);
			} else if (SELECTORS[i] == null) {
				MKSprite sprite = new MKSprite(texture);
				sprite.setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(sprite, 1);
			} else {
				Button button = Button.make(Sprite.make(texture), null, null, null, this, SELECTORS[i]);
				button.setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(button, 1);
				if (i == MORE_GAME_SLOT) {
					moreGameBtn = button;
				}
			}
		}
	}

	/**
	 * Loads the icons of one category, images/iconlists/icon_NAME/icon_NAMEn.png from n = 0 on,
	 * into BaseApplication.type_icons.
	 */
	public class GetIconTexThread implements AsyncTaskFactory.SyncTask, AsyncTaskFactory.SyncTaskCallback {
		private final int index;
		private final String categoryName;
		private final ArrayList<Texture2D> icons = new ArrayList<Texture2D>();

		public GetIconTexThread(int index, String categoryName) {
			this.index = index;
			this.categoryName = categoryName;
		}

		@Override
		public void doInBackground() {
			String folder = "images/iconlists/icon_" + categoryName;
			try {
				String[] files = context.getAssets().list(folder);
				// Icons must be numbered from 0 with no gaps, because loading stops at the first
				// missing number. With icon_X0 and icon_X2, only one icon loads. With no
				// icon_X0.png the list stays empty.
				for (int n = 0; contains(files, "icon_" + categoryName + n + ".png"); n++) {
					icons.add(mTextureManagerUtil.createTexture(folder + "/icon_" + categoryName + n + ".png", null));
				}
			} catch (IOException e) {
				// A throw here stops the callback from being posted, so this category never counts
				// toward endCount.
				throw new IllegalStateException("cannot list " + folder, e);
			}
		}

		@Override
		public void onTaskComplete() {
			// The callback runs on the main thread, so loadedCount is only changed there.
			BaseApplication.type_icons.put(categoryName, icons);
			// completeLoad fires only when the count equals endCount exactly. Later tasks do not
			// fire it again, and an endCount of 0 never fires it.
			if (++loadedCount == endCount) {
				completeLoad();
			}
		}

	}

	private static boolean contains(String[] files, String name) {
		for (String file : files) {
			if (file.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public abstract void makeHomeLayer();

	public void onMoreGameClicked() {
	}

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onShopClicked();

	/** Called once the icons of endCount categories have loaded. */
	public abstract void completeLoad();
}
