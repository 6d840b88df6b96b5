package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.vending.billing.PlayStore;
import com.common.android.OnPurchaseListener;
import com.common.android.OnQueryListener;
import com.common.android.analytics.Analytics;
import com.common.android.newsblast.NewsBlast;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * The game's activity: it shows the engine's view, runs the home scene, passes resume, pause and
 * the back key to the running scene, and connects billing, analytics and the news blast.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * The last activity created. backToHome reaches the home scene through it, so it is only
	 * usable after onCreate.
	 */
	private static BaseActivity current;
	/** Set once a restore has been answered. */
	public static boolean restoreFinish;

	protected HomeScene homeScene;
	/** The generated R.array class that InAppBilling reads its packages and categories from. */
	protected Class<?> stringArrayClass;
	protected boolean isInitLock;
	protected boolean isLock;
	private BroadcastReceiver lockScreenReceiver;
	private PlayStore playStore;
	private NewsBlast newsBlast;
	private int platformCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(new WYGLSurfaceView(this));
		Director director = Director.getInstance();
		director.attachContext(this);
		// Every layer is laid out in this 480x800 base space, which savePicture also captures.
		director.setBaseSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		// The subclass must set stringArrayClass here, because the next line hands it to
		// InAppBilling.
		initNecessaryInfo();
		InAppBilling.getInstance(this, stringArrayClass, new String[0]);
		init_RateUs();
	}

	/** Makes and runs the home scene once the subclass's onCreate is done. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// createHomeScene must set homeScene; runWithScene and backToHome both use it.
		createHomeScene();
		Director.getInstance().runWithScene(homeScene);
	}

	@Override
	protected void onStart() {
		super.onStart();
		onStartSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().onResume();
		getRunningScene().resume(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().onPause();
		getRunningScene().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only set when initLockScreenReceiver ran. Unregistering a receiver that was never
		// registered throws.
		if (lockScreenReceiver != null) {
			unregisterReceiver(lockScreenReceiver);
		}
		if (InAppBilling.getInstance() != null) {
			InAppBilling.getInstance().disposal();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The running scene gets the back key first. Only when it declines does the default
		// handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && getRunningScene().onBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private static BaseScene getRunningScene() {
		// Every scene run by the Director must be a BaseScene, or this cast throws.
		return (BaseScene) Director.getInstance().getRunningScene();
	}

	/** Starts the analytics session. */
	protected void onStartSession() {
		Analytics analytics = Analytics.getInstance(this);
		// Debug mode is on when the subclass asks for it and also whenever events are turned off.
		analytics.setDebug(getDebugMode() || !enableEvent());
		analytics.setup(getPlatformCode());
	}

	protected void init_RateUs() {
	}

	/** Keeps isLock up to date with the lock screen. */
	protected void initLockScreenReceiver() {
		lockScreenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Screen off sets the lock. User present, after unlocking, clears it; only these
				// two actions are registered.
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(lockScreenReceiver, filter);
		isInitLock = true;
	}

	/** Connects to the app store with the app's public key. */
	public void registerPublicKey(String key) {
		playStore = new PlayStore(this, key);
	}

	public void setPlatformCode(int platformCode) {
		this.platformCode = platformCode;
	}

	public void initNewsBlast() {
		newsBlast = new NewsBlast(this);
	}

	public void againDoNewBalst() {
		// initNewsBlast must have run, or newsBlast is null.
		newsBlast.doNewsBlast(platformCode);
	}

	public void onPurchase(String productId, String itemType, OnPurchaseListener listener) {
		// registerPublicKey must have run first, or playStore is null.
		playStore.purchase(this, productId, itemType, listener);
	}

	public void onQuery(boolean isRestoreItem, OnQueryListener listener) {
		playStore.queryInventory(isRestoreItem, listener);
	}

	/** Plays a track from its start or where it was paused; a null track is left alone. */
	public static void playMusic(Music music, boolean loop, float volume) {
		if (music != null) {
			// Looping and volume are set before play, so they apply from the first note.
			music.setLooping(loop);
			music.setVolume(volume);
			music.play();
		}
	}

	public static void playSound(Sound sound, float volume) {
		if (sound != null) {
			sound.play(volume);
		}
	}

	public static void changeScene(GameScene scene) {
		Director.getInstance().replaceScene(scene);
		// Activity resumes pass true; scene changes pass false.
		scene.resume(false);
	}

	/** Leaves the game for the home scene. */
	public static void backToHome() {
		Director.getInstance().replaceScene(current.homeScene);
		current.homeScene.resume(false);
	}

	public abstract void createHomeScene();

	public abstract void doRestore();

	public abstract void initNecessaryInfo();

	public abstract int getPlatformCode();

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();
}
