/*
 * Builds the start screen and the work behind it. The constructor names nine icon categories,
 * sizes Application.type_icons to match and sets endCount to 9. It then queues one
 * GetIconTexThread per category on the UI thread, while a loading sprite covers the screen until
 * completeLoad removes it. makeHomeLayer supplies the base layer's sprite paths and positions and
 * adds a sound toggle whose 1f or 0f value is kept in SharedPreferences, Application.voice and the
 * background music volume. Start opens an OperateLayer scene, favorite overlays a FavoriteLayer
 * until getBack, and more-games plays a three-frame button animation before opening
 * MoreGamesActivity.
 */
package com.pelnedor.android_bbqpartyfrozen.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.android.utils.Utils;
import com.pelnedor.android_bbqpartyfrozen.Application;
import com.pelnedor.android_bbqpartyfrozen.HomeActivity;
import com.pelnedor.android_bbqpartyfrozen.R;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewFull;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewManager;
import com.pelnedor.android_bbqpartyfrozen.util.GetBack;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseHomeLayer;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements GetBack{

	/**
	 * Folder prefix shared by makeHomeLayer and changeImage when building UI image paths.
	 */
	private static String PATH = "images/ui/";
	
	/** SharedPreferences */
	private SharedPreferences preferences;
	
	/** 缓存纹理的列表*/
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	/** loading动画*/
	private MKSprite loading;
	
	private Button voiceButton;
	
	/**
	 * Frame counter for the more-games animation: 0 is the idle image, and it returns to 0 after
	 * frame 3.
	 */
	private int myCount = 0;
	 
	/**
	 * Bound to changeImage in makeHomeLayer and scheduled only from onMoreGameClicked.
	 */
	private TargetSelector ts;
	
	private Sound start;
	
	public HomeLayer(){
		
		// Anchors the more-games button at its top-right corner, so a position given for it marks
		// where that corner lands.
		moreGameBtn.setAnchor(1f, 1f);
		
		mCategoriesNames = new String[]{
				"backgrounds",
				"candy",
				"faces",
				"fruit",
				"kabob",
				"sticks",
				"straw",
				"sundaecup",
				"toppers"};
		
		Application.type_icons = new HashMap<>(mCategoriesNames.length);
		
		// Equals the category count, here 9.
		endCount =  mCategoriesNames.length;
		
		((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				for (int i = 0; i < mCategoriesNames.length; i++) {
					String name = mCategoriesNames[i];
					// Each task gets its category index and name, so results can be matched back
					// to their category.
					GetIconTexThread thread = new GetIconTexThread(i, name);
					AsyncTaskFactory.getNewInstance().addSyncTask(thread,thread);
				}
				
			}
		});
		
		// Centred on the 480x800 layout at z 100, so it covers the other children until loadingEnd
		// removes it.
		loading = new MKSprite(mTextureManagerUtil.createTexture("images/ui/loading_480X800.png",cacheList));
		loading.setPosition(240f, 400f);
		addChild(loading, 100);
		
		start = mAudio.newSound("sounds/start.mp3");
	}
	
	@Override
	public void resume(boolean isShow){
		// 隐藏广告
		MoPubViewManager.getInstance().hideAd();
		// 显示全屏广告
		if(!isShow){
			// The full-screen ad is requested only when isShow is false.
			MoPubViewFull.getInstance().showad(1);
		}
		
		// Puts the shared Application choices back to their starting values every time the home
		// screen resumes.
		Application.SLUSHCUP = 0;
		Application.eatSpriteContainer = null;
		Application.which = 0;
		Application.SUNDAECUP = 0;
		Application.MILKSHAKESFLAVOR = 0;
		super.resume(isShow);
	}
	
	@Override
	public void onMoreGameClicked(){
		// Without a network a dialog with an OK button is shown; otherwise the button animation
		// starts and ends in the more-games screen.
		if(!Utils.checkNetwork(context)){
			Dialog dialog = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.no_network));
			
			labelOk = (Label)Label.make(context.getString(R.string.define), 40f).autoRelease();
			dialog.addButton(btnOk, labelOk, null);
			
	        dialog.show(true);
		}else{
			// changeImage runs every 0.2 seconds, so the third tick, and the screen change, comes
			// after about 0.6 seconds.
			schedule(ts, 0.2f);
		}
	}
	
	@Override
	public void makeHomeLayer() {
		// Six entries, paired by index with spriteX and spriteY; entries 1 and 2 are null and sit
		// at 0,0.
		spritePath = new String[]{
				PATH+"ui02_start 480.jpg",
				null,
				null,
				PATH+"btn_favorite.png",
				PATH+"moregame0.png",
				PATH+"btn_start.png"
				};
		spriteX = new int[]{
				0,
				0,0,
				380,
				480,
				240
				};
		spriteY = new int[]{
				0,
				0,0,
				180,
				800,
				180
				};
		// voiceClick writes the sound setting to this preferences file under the key "voice".
		preferences = context.getSharedPreferences("voice", Context.MODE_PRIVATE); 
		
		String path = "";
		if(Application.voice == 1f){
			path = "images/ui/btn_sound_on.png";
		}else if(Application.voice == 0f){
			path = "images/ui/btn_sound_off.png";
		}
		voiceButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path,cacheList)), null, null, null, this, "voiceClick");
		voiceButton.setPosition(100f, 180f);
		uiLayer.addChild(voiceButton, 2);
		
		ts = new TargetSelector(this, "changeImage(float)", new Object[]{1.0d} );
		
	}
	
	public void voiceClick(){
		if(Application.voice == 1f){
			// The new value is committed first, then the in-memory value, the music volume and the
			// button image follow it.
			preferences.edit().putFloat("voice", 0f).commit();
			Application.voice = 0f;
			HomeActivity.bgMusic.setVolume(0f);
			voiceButton.setTexture(mTextureManagerUtil.createTexture("images/ui/btn_sound_off.png",cacheList), null, null, null);
		}else if(Application.voice == 0f){
			preferences.edit().putFloat("voice", 1f).commit();
			Application.voice = 1f;
			HomeActivity.bgMusic.setVolume(1f);
			voiceButton.setTexture(mTextureManagerUtil.createTexture("images/ui/btn_sound_on.png",cacheList), null, null, null);
		}
		
	}
	
	/**
	 * Each tick advances one frame: ticks 1 and 2 show moregame1 and moregame2, and tick 3 sets
	 * moregame3, stops the schedule, restores moregame0 and starts MoreGamesActivity.
	 */
	public void changeImage(float t){
		myCount++;
		moreGameBtn.setTexture(mTextureManagerUtil.createTexture(PATH+"moregame"+myCount+".png",cacheList), null, null, null);
		if(myCount == 3){
			unschedule(ts);
			myCount = 0;
			moreGameBtn.setTexture(mTextureManagerUtil.createTexture(PATH+"moregame"+myCount+".png",cacheList), null, null, null);
			Intent intent = new Intent(context,MoreGamesActivity.class);
			context.startActivity(intent);
		}
		
	}

	@Override
	public void onStartClicked() {
		
		// 显示全屏广告
		MoPubViewFull.getInstance().showad(1);
		
		// Application.voice is passed as the volume, so the sound follows the toggle's 0 or 1.
		HomeActivity.playSound(start, Application.voice);
		
		OperateLayer ol = new OperateLayer();
		GameScene gs = new GameScene(ol);
		// The layer gets its GameScene before the scene is switched.
		ol.setGameScene(gs);
		BaseActivity.changeScene(gs);
		
	}

	@Override
	public void onFavoriteClicked() {
		FavoriteLayer favoriteLayer = new FavoriteLayer(this);
		addChild(favoriteLayer, 100);
		// The home buttons stay disabled while the favorites overlay is shown; getBack enables
		// them again.
		uiLayer.setEnabled(false);
		
	}

	@Override
	public void onShopClicked() {
		
		
	}
	
	public void loadingEnd(){
		removeChild(loading, true);
		uiLayer.setVisible(true);
	}

	@Override
	public void completeLoad() {
		// The loading sprite stays up for 2 more seconds before loadingEnd runs.
		runAction(Sequence.make(DelayTime.make(2f),CallFunc.make(new TargetSelector(this, "loadingEnd", null))));
	}

	@Override
	public void getBack() {
		uiLayer.setEnabled(true);
	}
	
}
