/*
 * Builds the decorating screen: a category list and a hidden icon grid in a top layer, the
 * decoration container, and the next and reset buttons. A list tap fills the grid with the picked
 * category's icons and lock state. A grid tap either opens the shop for a locked icon or hides the
 * grid and passes the icon on. The subclass supplies layout values and resources through
 * initNecessaryInfo, which the constructor calls partway through.
 */
package com.zenlerix.framework.layers;

import android.graphics.Bitmap;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Decorating: a list of categories and, once one is picked, a grid of its icons. A picked icon
 * the category leaves free goes to onGridViweItemClick; a locked one to gotoShop. The decorations
 * go into eatSpriteContainer, which the eat screen shows.
 */
public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.OnVewItemClickListener {
	protected MKScrollView mListView;
	protected MKGridView mGridView;
	protected Layer topLayer;
	protected Sprite eatSpriteContainer;
	protected String[] mCategoriesNames;
	protected ArrayList<Texture2D> currentTexs;
	protected MKSimpleAdapter gvAdapter;
	protected String nextPath;
	protected String resetPath;
	protected int lvX;
	protected int lvY;
	protected int nextX;
	protected int nextY;
	protected int resetX;
	protected int resetY;
	protected Button btnReset;
	protected Button btnNext;
	protected ArrayList<EatSpriteInfo> mEatSpriteInfos = new ArrayList<EatSpriteInfo>();
	/** The scene the layer is in, set when the operate layer puts it there. */
	protected GameScene gameScene;
	private String currentCategory;

	public BaseDecorationLayer() {
		topLayer = Layer.make();
		// Z-order 10 keeps the list and grid above the buttons (7) and the decorations (3); inside
		// it the list (10) draws over the grid (9).
		addChild(topLayer, 10);
		mListView = new MKScrollView();
		mListView.setOnVewItemClick(this);
		topLayer.addChild(mListView, 10);
		mGridView = new MKGridView();
		mGridView.setVisible(false);
		topLayer.addChild(mGridView, 9);
		// Must set eatSpriteContainer, the list position, and the button paths and positions, plus
		// gvAdapter and mCategoriesNames before the first tap; it runs inside the super
		// constructor, so subclass field initializers run later and would overwrite what it sets.
		initNecessaryInfo();
		mListView.setAnchor(0, 1);
		mListView.setPosition(lvX, lvY);
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setPosition(0, 0);
		addChild(eatSpriteContainer, 3);
		// The last argument names the method the button calls, so renaming next or btn_reset
		// breaks the button.
		btnNext = Button.make(Sprite.make(mTextureManagerUtil.createTexture(nextPath, null)), null, null, null, this, "next");
		btnNext.setPosition(nextX, nextY);
		addChild(btnNext, 7);
		btnReset = Button.make(Sprite.make(mTextureManagerUtil.createTexture(resetPath, null)), null, null, null, this, "btn_reset");
		btnReset.setPosition(resetX, resetY);
		addChild(btnReset, 7);
	}

	@Override
	public void onVewItemClick(MKScrollView view, int position) {
		if (view == mListView) {
			currentCategory = mCategoriesNames[position];
			currentTexs = BaseApplication.type_icons.get(currentCategory);
			gvAdapter.setData(currentTexs, InAppBilling.getCategory(currentCategory));
			mGridView.setAdapter(gvAdapter);
			mGridView.setVisible(true);
			clickListView(position);
		} else if (gvAdapter.isLocked(position)) {
			gotoShop();
		} else {
			mGridView.setVisible(false);
			onGridViweItemClick(position, currentCategory);
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		destory();
	}

	public abstract void initNecessaryInfo();

	public abstract void btn_reset();

	public abstract void clickListView(int position);

	public abstract void next();

	public abstract void screenShotToNext(Bitmap bitmap);

	public abstract void gotoShop();

	public abstract void onGridViweItemClick(int position, String categoriesName);

	/** Lets go of what the layer holds when it leaves. */
	protected abstract void destory();
}
