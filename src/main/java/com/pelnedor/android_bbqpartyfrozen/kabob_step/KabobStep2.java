/*
 * Second kabob step: shows the grill with the step-one flavors on the stick and animates the fire
 * while barbecue music loops. initLayer schedules fireInTheHole every 1.7 s, and each call
 * advances index and shows the next fire frame. The third call stops the timer, swaps each flavor
 * to its cooked image and moves on to KabobDecorationLayer with the same list. pause and resume
 * keep the music in step with the layer, and End frees cacheList and the music.
 */
package com.pelnedor.android_bbqpartyfrozen.kabob_step;

import com.pelnedor.android_bbqpartyfrozen.Application;
import com.pelnedor.android_bbqpartyfrozen.HomeActivity;
import com.pelnedor.android_bbqpartyfrozen.util.SpriteInform;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * 第二步 开始制作步骤
 *
 */
public class KabobStep2 extends StepLayer {
	
	private MKSprite carSprite;			// 烧烤架
	private MKSprite ironSprite;		// 铁板
	private MKSprite stickSprite;		// 串在一起的肉串
	private MKSprite btnSprite;			// 火点燃的按钮
	private MKSprite fireSprite;		// 火苗烧的动画实现是几个图的转换
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();						
	private String path = "images/makes/kabob/";
	private String spritePath = "images/kabob/";
	private Music BBQ;
	private int index = 0;
	private TargetSelector ts;
	private ArrayList<SpriteInform> list;
	private MKSprite[] flavorSprite;

	public KabobStep2(BaseOperateLayer mOperateParent, ArrayList<SpriteInform> list) {
		super(mOperateParent);
		this.list = list;
		flavorSprite = new MKSprite[list.size()];
		initLayer();
	}

	/**
	 * 初始化操作
	 */
	private void initLayer() {
		
		// 烧烤的声音
		BBQ = mAudio.newMusic("sounds/barbeque.mp3");
		
		carSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"kabob_car_iphone2.png", cacheList));
		carSprite.setAnchor(0f, 0f);
		carSprite.setPosition(0f, 90f);
		addChild(carSprite, 1);
		
		ironSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"gridiron640.png", cacheList));
		ironSprite.setPosition(240f, 250f);
		addChild(ironSprite, 2);
		
		fireSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"gridiron640_1.png", cacheList));
		fireSprite.setPosition(240f, 250f);
		addChild(fireSprite, 3);
		fireSprite.setVisible(false);
		
		stickSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"kabob_club.png", cacheList));
		stickSprite.setPosition(240f, 260f); 
		addChild(stickSprite, 4);
		
		btnSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"kabob_on1.png", cacheList));
		btnSprite.setPosition(240f, 140f);
		addChild(btnSprite, 2);
		
		for(int i = 0; i < list.size(); i++) {
			flavorSprite[i] = new MKSprite(list.get(i).getTexture());
			// Step one drew the stick at y 170 and this step draws it at y 260, so adding 90 keeps
			// each flavor at the same spot on the stick; for example, y 175 becomes 265.
			flavorSprite[i].setPosition(list.get(i).getPosX(), list.get(i).getPosY() + 90f);
			addChild(flavorSprite[i], 5);
		}
	
		/***
		 * 播放烧烤声音，并定时切换图片播放烧烤的动画
		 */
		HomeActivity.playMusic(BBQ, true, Application.voice);
		// The first call comes about 1.7 s after setup, so the grill stays unlit until then;
		// frames 1 to 3 appear at roughly 1.7, 3.4 and 5.1 s.
		ts = new TargetSelector(this, "fireInTheHole(float)", new Object[]{1f});
		schedule(ts, 1.7f);
	}
	
/***
 * 暂停和恢复时同步处理烧烤声音
 */	
@Override
public void pause() {
	if(BBQ.isPlaying()) {
		BBQ.pause();
	}
	super.pause();
}

@Override
public void resume(boolean previousSceneCleaned) {
	// Only a track that reports itself paused is restarted here.
	if(BBQ.isPause()) {
		BBQ.play();
	}
	super.resume(previousSceneCleaned);
}

	/**
	 * 烤的过程  -----> 图片更换实现动画
	 */
	public void fireInTheHole(float interval) {
		index++;
		// Only the first call lights the fire and switches the button image.
		if(!fireSprite.isVisible()) {
			fireSprite.setVisible(true);  
			btnSprite.setTexture(mTextureManagerUtil.createTexture(path+"kabob_on2.png", cacheList));
		}
		fireSprite.setTexture(mTextureManagerUtil.createTexture(path+"gridiron640_" + index + ".png", cacheList));
		
		// index counts the calls, so the third call ends cooking right after showing
		// gridiron640_3.png.
		if(index == 3) {
			unschedule(ts);
			btnSprite.setTexture(mTextureManagerUtil.createTexture(path+"kabob_on1.png", cacheList));
			for(int i = 0; i < list.size(); i++) {
				// Loads the cooked image keyed by the icon index from step one, such as
				// kabob4.png, the same file that KabobDecorationLayer loads.
				flavorSprite[i].setTexture(mTextureManagerUtil.createTexture(spritePath + "kabob" + list.get(i).getWhichChoose() + ".png", cacheList));
			}
			OperateEndToDecoration(new KabobDecorationLayer(list));
			BBQ.stop();
		}
	}


	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);	
		if(BBQ != null)
		   BBQ.dispose();
	}
}
