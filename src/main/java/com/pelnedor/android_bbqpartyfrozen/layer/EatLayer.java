/*
 * Shows the finished item for eating. It draws the given background, passes the sprite and shape
 * to the base layer, and redraws the decorations from their recorded info on a layer above. A
 * touch plays an eat sound before the base handles it. Share and favourite results come back
 * through completeOperate. On removal, the eat sprite is deleted from the dynamic sprite factory.
 */
package com.pelnedor.android_bbqpartyfrozen.layer;

import android.view.MotionEvent;

import com.pelnedor.android_bbqpartyfrozen.Application;
import com.pelnedor.android_bbqpartyfrozen.HomeActivity;
import com.pelnedor.android_bbqpartyfrozen.R;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewManager;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseEatLayer;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class EatLayer extends BaseEatLayer {
	protected ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite bgSprite;
	private String bgPath;
	private Sound pre;
	private Sound eat;
	/**
	 * The constructor argument replaces this list and may be null; initLayer checks for that.
	 */
	private ArrayList<EatSpriteInfo> decor = new ArrayList<EatSpriteInfo>();
	private Layer topLayer = Layer.make();
	public EatLayer(Sprite eatSprite, Texture2D eatShape,ArrayList<EatSpriteInfo> decoration, String bgPath) {
		super(eatSprite, eatShape);
		this.bgPath = bgPath;
		this.decor = decoration;
		initLayer();
	}
	private void initLayer(){
		// topLayer at z 6 keeps the decorations above the background at z 0.
		addChild(topLayer,6);
		pre = mAudio.newSound("sounds/previous_page.mp3");
		eat = mAudio.newSound("sounds/eat.mp3");
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(bgPath, cacheList));
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite,0);
		
		if(decor != null){
			// Each recorded decoration becomes a new sprite with its eat texture, position and
			// z-order. For example, an entry at (120, 300) with z-order 2 is drawn there at z 2
			// within topLayer.
			for(int i = 0; i < decor.size(); i++){
				MKSprite sprite = new MKSprite(decor.get(i).getTex_eat());
				sprite.setPosition(decor.get(i).getX(),decor.get(i).getY());
				topLayer.addChild(sprite,decor.get(i).getzOrder());
			}
		}
		setTouchEnabled(true);
	}
	
	@Override
	public void onRemoved(){
		DynamicSpriteFactory.getInstance().deleteDynamicSprite(eatSprite);
	}
	@Override
	public void initNecessaryInfo(){
		// texturePaths, btnsX and btnsY are parallel arrays read by index. The third slot has no
		// image and a (0, 0) position.
		texturePaths = new String[]{"images/ui/ui02_btn_back.png",
				"images/ui/ui02_btn_share.png",
				null,
				"images/ui/ui02_btn_fav.png",
				"images/ui/ui02_btn_home.png"};
		btnsX = new float[]{10, 370, 0, 370, 370};
		btnsY = new float[]{100, 100, 0, 200, 300};
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
	}
	@Override
	public void onShareClick(){
		// The layer stays disabled until completeOperate receives type 1.
		setEnabled(false);
		sharePicture(context.getString(R.string.email_subject), context.getString(R.string.email_content));
	}
	@Override
	public void completeOperate(int type,boolean isSuccess){  //操作信息提示
		switch (type) {
		// Type 1 re-enables the layer 1500 ms later on a separate thread, so this call returns at
		// once. An interrupt only cuts the wait short.
		case 1:
			new Thread(){
				public void run(){
					try {
						sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					setEnabled(true);
				};
			}.start();
			break;
		// Type 3 shows a success or a failure dialog with a single OK button; other types do
		// nothing.
		case 3:
			if(isSuccess){
				Dialog d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.add_favorite_ok));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}else{
				Dialog d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_failed));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}
			break;
		}
	}
	@Override
	public void resume(boolean isReplace) {
		// The ad is shown before the base resume runs.
		MoPubViewManager.getInstance().showAd();
		super.resume(isReplace);
	}
	@Override
	public void preLayer() {
		HomeActivity.playSound(pre, Application.voice);
		super.preLayer();
	}
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		HomeActivity.playSound(eat, Application.voice);
		return super.wyTouchesBegan(event);
	}
	
	@Override
	public boolean onBack() {
		Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}
	@Override
	public void startNewOne() {
		Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
	}
}
