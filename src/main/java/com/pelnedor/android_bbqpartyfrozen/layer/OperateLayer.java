/*
 * Runs the step-by-step making screen. The constructor loads the page-turn sounds and passes
 * KabobStep1 to doFirstStep. initNecessaryInfo supplies the base layer's background, the next
 * button's image and position, and the music toggle textures, then hides the toggle. A next click
 * plays a sound before the base handling runs. Back shows a restart dialog and returns true, and
 * resume shows the banner ad.
 */
package com.pelnedor.android_bbqpartyfrozen.layer;

import com.pelnedor.android_bbqpartyfrozen.Application;
import com.pelnedor.android_bbqpartyfrozen.HomeActivity;
import com.pelnedor.android_bbqpartyfrozen.R;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewManager;
import com.pelnedor.android_bbqpartyfrozen.kabob_step.KabobStep1;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class OperateLayer extends BaseOperateLayer {
	
	/** 缓存纹理的列表*/
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	private Sound next;

	private Sound pre;
	
	public OperateLayer() {
		initLayer();
	}

	private void initLayer(){
		// Both sounds are loaded before the first step is created.
		next = mAudio.newSound("sounds/next_page.mp3");
		pre = mAudio.newSound("sounds/previous_page.mp3");
		
		KabobStep1 step = new KabobStep1(this);
		doFirstStep(step);
	}
	
	@Override
	public void initNecessaryInfo() {
		// Blank labels for the dialog buttons.
		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
		bgPath = "images/ui/ui02_bg2 480.jpg";
		btnPath = "images/ui/ui02_btn_next.png";
		btnX = 420f;
		btnY = 120f;
		musicButtonX = 10;
		// Places the music button 10 units below the top of the base height.
		musicButtonY = (int)(BaseApplication.BASE_HEIGHT - 10f);
		initMusicButton(
				mTextureManagerUtil.createTexture("images/ui/ui02_btn_sound_on.png",cacheList),
				mTextureManagerUtil.createTexture("images/ui/ui02_btn_sound_off.png",cacheList)
				);
		isMusicMuteBtn.setVisible(false);
		
		
	}

	@Override
	public void completeAllStep() {
	
	}
	
	@Override
	public void resume(boolean isShow){
		MoPubViewManager.getInstance().showAd();
		
		super.resume(isShow);
	}


	@Override
	public void btnClick() {
		HomeActivity.playSound(next, Application.voice);
		super.btnClick();
	}
	
	@Override
	public boolean onBack() {
		Dialog dialog = getDialog(
				context.getString(R.string.restart_title), 
				context.getString(R.string.restart_message), 
				1
				);
		
		dialog.show(true);
		HomeActivity.playSound(pre, Application.voice);
		// Returning true marks the back event as handled.
		return true;
	}
}
