/*
 * Builds the decoration screen: a background, a banner, a horizontal category list and a
 * four-column item grid, plus two layers that hold placed decorations. Choosing a list entry opens
 * the grid in a modal state that disables the list, the reset and next buttons and both decoration
 * layers. Choosing a grid item ends that state. Subclasses supply the icon data through
 * initIconInfor. reset restores the default background and clears every placed decoration and its
 * recorded info, and destory releases the four sounds.
 */
package com.pelnedor.android_bbqpartyfrozen.layer;

import android.graphics.Bitmap;

import com.pelnedor.android_bbqpartyfrozen.Application;
import com.pelnedor.android_bbqpartyfrozen.HomeActivity;
import com.pelnedor.android_bbqpartyfrozen.R;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewFull;
import com.pelnedor.android_bbqpartyfrozen.util.MyListAdapter;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class DecorationLayer extends BaseDecorationLayer {
	private Sound add;
	private Sound select;

	private Sound reset;
	private Sound next;
	protected static String path = "images/ui/";
	/**
	 * initLayer reads both arrays by index, taking the focused image for items[i] from
	 * itemChoosed[i]. So itemChoosed needs at least as many entries as items, and both must be set
	 * before the constructor runs.
	 */
	protected static String[] items;
	protected static String[] itemChoosed;
	//背景图的相关信息
	protected MKSprite bgSprite;
	protected String bgPath;
	protected ArrayList<Texture2D> cacheList;
	/**
	 * decorLayer is placed inside eatSpriteContainer at z 5, while upDecorLayer sits on this layer
	 * itself at z 6.
	 */
	protected Layer decorLayer = Layer.make();
	protected Layer upDecorLayer = Layer.make();
	protected MyListAdapter adapter;
	
	private MKSprite gridviewBg;
	private MKSprite bannerSprite;
	public DecorationLayer(){
		initLayer();
	}
	private void initLayer(){
		add = mAudio.newSound("sounds/add.mp3");
		select = mAudio.newSound("sounds/select.mp3");
		next = mAudio.newSound("sounds/next_page.mp3");
		reset = mAudio.newSound("sounds/reset.mp3");
		bgPath = "images/ui/ui02_bg2 480.jpg";
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(bgPath, cacheList));
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite,0);
		// eatSpriteContainer must already be assigned, as initNecessaryInfo does, before the
		// constructor body reaches this line.
		eatSpriteContainer.addChild(decorLayer,5);
		addChild(upDecorLayer,6);
		
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"ui02_icon_banner.png",cacheList));
		bannerSprite.setPosition(240,720);
		addChild(bannerSprite,9);
		
		// Builds parallel normal and focused texture lists, one pair per list entry, for the list
		// adapter.
		ArrayList<Texture2D> tex = new ArrayList<Texture2D>();
		ArrayList<Texture2D> focus = new ArrayList<Texture2D>();
		for(int i = 0; i < items.length; i++){
			tex.add(mTextureManagerUtil.createTexture( items[i],cacheList));
			focus.add(mTextureManagerUtil.createTexture( itemChoosed[i],cacheList));
		}
		adapter = new MyListAdapter(tex,focus);
		mListView.setSize(480, 184);
		mListView.setHorizontal(true);
		mListView.setSpace(35);
		mListView.setAdapter(adapter);
		
		
		// The grid opens on the first category's icons and uses the billing category of that same
		// first name.
		currentTexs = BaseApplication.type_icons.get(mCategoriesNames[0]);
		gvAdapter = new MKSimpleAdapter(currentTexs, null, mTextureManagerUtil.createTexture("images/ui/ui02_box.png", null), InAppBilling.getCategory(mCategoriesNames[0]));
		mGridView.setSize(480, 410);
		mGridView.setSpace(10);
		mGridView.setH_space(10);
		mGridView.setColumn(4);
		mGridView.setAnchor(0.5f, 1f);
		mGridView.setPosition(240, 610);
		mGridView.setTopMargin(10);
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnVewItemClick(this);
		// The grid at z 9 draws above its translucent backdrop, which is added at z 8 and starts
		// hidden.
		topLayer.reorderChild(mGridView, 9);
		gridviewBg = new MKSprite(Texture2D.make("images/ui/bantouming_shu.png"));
		gridviewBg.setPosition(240, 400);
		gridviewBg.setVisible(false);
		 topLayer.addChild(gridviewBg,8);
	}
	@Override
	public void btn_reset(){
		getDialog(null, context.getString(R.string.reset_message), 2).show(true);
	}
	@Override
	public boolean onBack(){
		Dialog d = getDialog(null, context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}
	@Override
	public void initNecessaryInfo() {
		initIconInfor();
		// Reuses the application-wide container when one exists; otherwise it falls back to a
		// transparent placeholder sprite.
		if(Application.eatSpriteContainer != null){
			eatSpriteContainer = Application.eatSpriteContainer ;
		}else
			eatSpriteContainer = Sprite.make(Texture2D.make("images/ui/transparent.png"));
		nextPath = "images/ui/ui02_btn_next.png";
		resetPath = "images/ui/ui02_btn_reset.png";
		lvX = 50;
		lvY = 770;
		nextX = 420;
		nextY = 88;
		resetX = 60;
		resetY = 130;
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}
	public abstract void initIconInfor();
	@Override
	public void clickListView(int position){
		HomeActivity.playSound(select, Application.voice);
		gridviewBg.setVisible(true);
		
		mListView.setEnabled(false);
		btnReset.setEnabled(false);
		btnNext.setEnabled(false);
		decorLayer.setEnabled(false);
		upDecorLayer.setEnabled(false);
	}
 
	@Override
	public void reset(){
		HomeActivity.playSound(reset, Application.voice);
		// This is the same default path as in initLayer, so reset returns to the starting
		// background.
		bgPath = "images/ui/ui02_bg2 480.jpg";
		bgSprite.setTexture(mTextureManagerUtil.createTexture(bgPath, cacheList));
		decorLayer.removeAllChildren(true);
		upDecorLayer.removeAllChildren(true);
		mEatSpriteInfos.clear();
	}
	@Override
	protected void destory() {
		// The null checks let this run even if a sound was never created.
		if(add != null)
			add.dispose();
		if(select != null)
			select.dispose();
		if(next != null)
			next.dispose();
		if(reset != null)
			reset.dispose();
	}
	
	@Override
	public void next() {
		HomeActivity.playSound(next, Application.voice);
		MoPubViewFull.getInstance().showad(1);
	}
	
	@Override
	public void screenShotToNext(Bitmap bmp) {
	}
	@Override
	public void gotoShop() {
	}
	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		adapter.click();
		HomeActivity.playSound(add, Application.voice);
		gridviewBg.setVisible(false);
		
		mListView.setEnabled(true);
		btnReset.setEnabled(true);
		btnNext.setEnabled(true);
		decorLayer.setEnabled(true);
		upDecorLayer.setEnabled(true);
	}
}
