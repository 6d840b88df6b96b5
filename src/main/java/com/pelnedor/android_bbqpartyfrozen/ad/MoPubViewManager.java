/*
 * Singleton for the bottom MoPub banner. createad picks the phone or tablet ad unit, builds the
 * view, sizes its height from screen density, passes an Amazon ad size through local extras and
 * overlays the view on the activity's content. showAd and hideAd switch its visibility on the UI
 * thread, and showAd hides the banner when InAppBilling says ads are off. Sprite registration is
 * passed on to AdSpritePositionManager; each banner load recomputes Application.AD_HEIGHT from
 * density and then repositions those sprites. createad must run first, because act and moPubView
 * are set there.
 */
package com.pelnedor.android_bbqpartyfrozen.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdSize;
import com.common.android.utils.Utils;
import com.pelnedor.android_bbqpartyfrozen.Application;
import com.zenlerix.framework.Ad.AdSpritePositionManager;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

public class MoPubViewManager implements MoPubView.BannerAdListener {
    private static MoPubViewManager mopview = new MoPubViewManager();
    private MoPubView moPubView;

    public static MoPubViewManager getInstance() {
        return mopview;
    }

    private MoPubViewManager() {
    }

    private Activity act;

    public void createad(Activity ac, String phoneAdid, String tabletAdid) {
        // The phone id is the default; only a large or xlarge screen switches to the tablet id.
        String adid = phoneAdid;
        if (Application.isTablet(ac)) {
            adid = tabletAdid;
        }
        this.act = ac;
        moPubView = new MoPubView(ac);
        moPubView.setAdUnitId(adid);
        moPubView.setBannerAdListener(this);
        DisplayMetrics dm = ac.getResources().getDisplayMetrics();
        Log.i("DisplayMetrics", "DisplayMetrics  dpi = " + dm.densityDpi);
        // The height is given in dp and converted to pixels with dm.density, then truncated by the
        // int cast; for example, a phone at density 2.0 gets 50 × 2.0 = 100 px, and a tablet at
        // 1.5 gets 90 × 1.5 = 135 px.
        float bannerHeight = 50;
        if (Utils.isTablet(act)) {
            bannerHeight = 90;
        }
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (dm.density
                * bannerHeight), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = 0;

        // The Amazon adapter receives a banner size matching the layout height: 600x90 on tablets
        // and 300x50 on phones.
        Map<String, Object> localExtras = new HashMap<String, Object>();
        if (Application.isTablet(ac)) {
            localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_600x90);
        } else {
            localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_300x50);
        }
        moPubView.setLocalExtras(localExtras);

        // addContentView adds the banner on top of the content already set, without replacing it.
        ac.addContentView(moPubView, layoutParams);
    }

    private FrameLayout.LayoutParams layoutParams;

    public void showAd() {
        // Does nothing before createad has built the view.
        if (moPubView != null) {
            if (InAppBilling.isShowADs()) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new ad is requested on every showAd call, not just the first.
                        moPubView.loadAd();
                        moPubView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                this.hideAd();
            }
        }
    }

    public void hideAd() {
        if (moPubView != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    moPubView.setVisibility(View.GONE);
                }
            });
        }
    }

    public void destroy() {
        if (moPubView != null) {
            moPubView.destroy();
        }
    }

    /**
     * Shares the framework's single position manager, so sprites registered here are the ones
     * repositioned after each banner load.
     */
    private AdSpritePositionManager positionManager = AdSpritePositionManager
            .getInstance();

    public void addNeedChangePositionSprite(Node spr) {
        positionManager.addAdSprite(spr);
    }

    public void removeNeedChangePositionSprite(Node spr) {
        // Passes the call on to the position manager's removAdSprite method, spelled as named
        // there.
        positionManager.removAdSprite(spr);
    }

    public void updateAdSpritePosition() {
        positionManager.updateAdSpritePosition();
    }

    /**
     * The click, collapse, expand and failure callbacks only log, and only when DEBUG_INFO is on.
     */
    @Override
    public void onBannerClicked(MoPubView banner) {
        if (Application.DEBUG_INFO)
            Log.w("MoPubViewManager", "onBannerClicked:" + banner);
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        if (Application.DEBUG_INFO)
            Log.w("MoPubViewManager", "onBannerCollapsed:" + banner);
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        if (Application.DEBUG_INFO)
            Log.w("MoPubViewManager", "onBannerExpanded:" + banner);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if (Application.DEBUG_INFO)
            Log.w("MoPubViewManager", "onBannerFailed:" + banner
                    + "       errorCode:" + errorCode);
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // For example, a densityDpi of 160 is not below DENSITY_DEFAULT (160) but is below 220, so
        // AD_HEIGHT becomes 80; 120 gives 90, 240 gives 75 and 320 gives 50, and a tablet adds 10,
        // so a tablet at 320 dpi gets 60.
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        if (dm.densityDpi < DisplayMetrics.DENSITY_DEFAULT) {
            Application.AD_HEIGHT = 90;
        } else if (dm.densityDpi < 220) {
            Application.AD_HEIGHT = 80;
        } else if (dm.densityDpi < 250) {
            Application.AD_HEIGHT = 75;
        } else {
            Application.AD_HEIGHT = 50;
        }
        if (Application.isTablet(act)) {
            Application.AD_HEIGHT += 10;
        }
        // Repositioning runs only after AD_HEIGHT has been updated for this load.
        positionManager.updateAdSpritePosition();
    }
}
