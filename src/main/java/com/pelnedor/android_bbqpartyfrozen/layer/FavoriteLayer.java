/*
 * Presents saved favourites over a translucent black backdrop (alpha 125 of 255) as a two-column
 * grid inside a framed banner. Choosing an item hides the grid, and the popup's back button
 * restores it and re-enables the bottom layer. The close button detaches this layer and then
 * notifies the GetBack callback. On resume, ads are shown or hidden according to the billing
 * state.
 */
package com.pelnedor.android_bbqpartyfrozen.layer;

import com.pelnedor.android_bbqpartyfrozen.R;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewManager;
import com.pelnedor.android_bbqpartyfrozen.util.GetBack;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.layers.PopLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer {
	private Button back;
	private MKSprite bannerSprite;
	private Button close;
	private String path = "images/ui/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private GetBack getBack;
	public FavoriteLayer(GetBack getBack) {
		super(new WYColor4B(0, 0, 0, 125));
		this.getBack = getBack;
		initLayer();
	}
	@Override
	public void showDeleteDialog(){
		super.showDeleteDialog();
		// After the base delete dialog, the grid is made visible again.
		mGridView.setVisible(true);
	}
	private void initLayer(){
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"ui04_fav_frame.png",cacheList));
		bannerSprite.setPosition(240,400);
		addChild(bannerSprite,0);
		
		close = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path+"ui04_btn_close.png",cacheList)), null, null,
				null, this, "onCloseClick");
		close.setPosition(403,542);
		bannerSprite.addChild(close,1);
		// The highest touch priority lets close take touches ahead of the grid and the popup.
		close.setTouchPriority(Integer.MAX_VALUE);
		adapter = new MKFavoriteAdapter(this, texs, null, "images/ui/ui04_icon_frame0.png");
		mGridView.setVertical(true);
		mGridView.setColumn(2);
		mGridView.setSpace(10);
		mGridView.setH_space(10);
		mGridView.setSize(380, 500);
		mGridView.setPosition(240, 620);
		mGridView.setAdapter(adapter);
		bottomLayer.addChild(mGridView);
		// The popup uses btnPaths, pointX and pointY, which are assigned in initNecessaryInfo.
		popLayer = new PopLayer(this, btnPaths, pointX, pointY);
		popLayer.setImageSize(240, 370);
		addChild(popLayer, 20);
		back = (Button) Button.make(Sprite.make(Texture2D.make("images/ui/ui02_btn_back.png")), null, null, null,
				this, "onBackClick").autoRelease();
		back.setPosition(160, 160);
		popLayer.addChild(back, 10);
		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/ui04_frame0.png", cacheList));
		bg.setPosition(240, 400);
		popLayer.addChild(bg, -1);
		// The popup stays hidden until an item is chosen.
		popLayer.setVisible(false);
	}
	public void onBackClick(){
		mGridView.setVisible(true);
		popLayer.setVisible(false);
		bottomLayer.setEnabled(true);
	}
	
	public void onCloseClick(){
		// The layer is removed before the callback, so the callback runs with this layer already
		// detached.
		getParent().removeChild(this, true);
		getBack.getBack();
	}
	@Override
	public void initNecessaryInfo(){
		// Only the third button slot gets an image; slots 0 and 1 stay null.
		btnPaths = new String[3];
		btnPaths[2] = "images/ui/ui02_btn_delete.png";
		pointX = new float[]{240,0,0,280};
		pointY = new float[]{403,0,0,118};
		// Six strings in a fixed order: share subject and body, delete label and prompt, then save
		// success and failure.
		texts = new String[]{context.getString(R.string.email_subject),
							 context.getString(R.string.email_content),
							 context.getString(R.string.menu_item_delete),
							 context.getString(R.string.delete_fav_content),
							 context.getString(R.string.save_ok),
							 context.getString(R.string.save_failed)};
		editPath = null;
		
		editPoint = new float[]{0,0};
		labelCancel = Label.make(context.getString(R.string.cancel));
		labelOk = Label.make(context.getString(R.string.define));
	}
	@Override
	public void resume(boolean isShow) {
		super.resume(isShow);
		// Shows the ad only while billing allows ads; otherwise hides it.
		if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
	}
	@Override
	public void onItemClick(int position, Button convertView) {
		super.onItemClick(position, convertView);
		mGridView.setVisible(false);
		close.setEnabled(true);
		// Hides the ad only if the base click handling left the popup visible.
		if(popLayer.isVisible())
			MoPubViewManager.getInstance().hideAd();
	}
}
