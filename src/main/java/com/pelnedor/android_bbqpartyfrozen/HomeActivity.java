/*
 * Home activity that starts the app. On create it sets up the banner and interstitial ad helpers
 * with ad unit ids read from manifest metadata, restores the saved volume and starts the
 * background music. onPause pauses the music and cancels the pending handler message. onResume,
 * unless the lock state blocks it, resumes sprites and music and posts message 0 two seconds
 * later. On its first run that message starts the news blast and the base session; after that it
 * shows a full-screen ad unless one has already been shown since the last pause. The other
 * overrides give the base class its platform code, debug flags, billing restore and home scene.
 */
package com.pelnedor.android_bbqpartyfrozen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;

import com.common.android.utils.Utils;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewFull;
import com.pelnedor.android_bbqpartyfrozen.ad.MoPubViewManager;
import com.pelnedor.android_bbqpartyfrozen.layer.HomeLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Audio;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

public class HomeActivity extends BaseActivity {
    private boolean isFirstToActivity = true;
    public static Music bgMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 17 the base class's lock screen receiver is registered; onResume checks the
        // isInitLock and isLock fields to skip work while the screen is locked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            initLockScreenReceiver();
        }
        // The manager chooses between the phone and tablet ids itself and attaches the banner to
        // this activity's content.
        MoPubViewManager.getInstance().createad(this, Utils.getMetaData(this,
                        Application.MOPUB_PHONE_BANNER),
                Utils.getMetaData(this, Application.MOPUB_TABLET_BANNER));

        // This only stores the context and the ids that match the device size; nothing loads until
        // showad runs.
        MoPubViewFull.getInstance().createMopubFull(this,
                Utils.getMetaData(this, Application.MOPUB_PHONE_FULLSCREEN),
                Utils.getMetaData(this,
                        Application.MOPUB_TABLET_FULLSCREEN),
                Utils.getMetaData(this, Application.PHONE_CROSSPROMO_FULL),
                Utils.getMetaData(this, Application.TABLET_CROSSPROMO_FULL));
        BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 240;
        BaseApplication.THUMBNAIL_IMAGE_WIDTH = 160;

        // If no volume has been saved in the "voice" preferences, the result falls back to 1f,
        // which is full volume.
        Application.voice = getSharedPreferences("voice",
                Context.MODE_PRIVATE).getFloat("voice", 1f);
        // The audio instance comes from the Director's context cast to an Activity; mAudio is the
        // field declared just below this method.
        mAudio = AndroidAudio.getInstance(
                (Activity) Director.getInstance().getContext());
        bgMusic = mAudio.newMusic(Application.Sounds.BG);
        playMusic(bgMusic, true, Application.voice);
    }

    private Audio mAudio;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    protected void init_RateUs() {
    }

    @Override
    protected void onStartSession() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag lets the next resume show a fresh interstitial.
        Application.isShowedAds = false;
        // Dropping pending message 0 stops an ad or a session start from firing while the activity
        // is paused.
        mHandler.removeMessages(0);
        if (bgMusic != null && bgMusic.isPlaying()) {
            bgMusic.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The body is skipped only when the lock receiver has been set up and the screen is
        // locked.
        if (!isInitLock || !isLock) {
            DynamicSpriteFactory.getInstance().resume();
            // A paused track continues from where it stopped; otherwise playMusic starts it again
            // at the saved volume.
            if (bgMusic != null && bgMusic.isPause()) {
                bgMusic.play();
            } else {
                playMusic(bgMusic, true, Application.voice);
            }
            // The two-second delay gives the scene time to resume before the handler decides
            // whether to start the session or show an ad.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void createHomeScene() {
        // Create the home layer and wrap it in a scene
        HomeLayer mHomeLayer = new HomeLayer();
        homeScene = new HomeScene(mHomeLayer);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!Application.isShowedAds) {
                    // For example, on the first resume after launch, isFirstToActivity is true, so
                    // the news blast and session start run and the flag drops to false; on each
                    // later resume, showad(0) requests the regular interstitial, not the
                    // cross-promo one.
                    if (!isFirstToActivity) {
                        MoPubViewFull.getInstance().showad(0);
                    } else {
                        againDoNewBalst();

                        // first run: start the session via the base implementation
                        HomeActivity.super.onStartSession();
                        isFirstToActivity = false;
                    }
                }
            }
        }

    };

    @Override
    public void doRestore() {
        InAppBilling.getInstance().restore(Application.DEBUG_INFO);
    }

    @Override
    public void initNecessaryInfo() {
        registerPublicKey(getString(R.string.security_pub_key));
        initNewsBlast();
        setPlatformCode(Application.PLATFORM);
        // Gives the base class the app's generated array resource class.
        stringArrayClass = R.array.class;
    }

    @Override
    public int getPlatformCode() {
        return Application.PLATFORM;
    }

    @Override
    public boolean getDebugMode() {
        return Application.DEBUG_INFO;
    }

    @Override
    public boolean enableEvent() {
        // Events are turned on only when debug info is off.
        return !Application.DEBUG_INFO;
    }
}
