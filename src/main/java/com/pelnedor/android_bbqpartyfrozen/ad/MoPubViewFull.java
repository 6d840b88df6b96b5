/*
 * Singleton that wraps a MoPub interstitial. createMopubFull stores the activity and the ad unit
 * ids that match the device size. showad later builds a fresh interstitial on the UI thread,
 * registers this object as its listener and loads it. When loading finishes, onInterstitialLoaded
 * shows the ad at once and sets Application.isShowedAds, which HomeActivity checks before asking
 * again. createMopubFull must be called before showad, or the context and ids are still null.
 */
package com.pelnedor.android_bbqpartyfrozen.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelnedor.android_bbqpartyfrozen.Application;
import com.zenlerix.framework.app.base.BaseApplication;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Director;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MoPubViewFull mopubFull = new MoPubViewFull();
    private MoPubInterstitial mInterstitial;
    private Context context;
    private String crossId;
    private String id;

    public static MoPubViewFull getInstance() {
        return mopubFull;
    }

    private MoPubViewFull() {
    }

    public void createMopubFull(Activity ac, String phoneAdid,
                                String tabletAdid, String crossPhone, String crossTable) {
        this.context = ac;
        // Both the regular id and the cross-promo id follow the same phone or tablet choice.
        if(Application.isTablet(ac)){
            id = tabletAdid;
            crossId = crossTable;
        }else{
            id = phoneAdid;
            crossId = crossPhone;
        }
    }

    public void showad(final int adType) {
        ((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The previous interstitial is destroyed before it is replaced, so only one is
                // held at a time.
                if(mInterstitial!=null){
                    mInterstitial.destroy();
                }
                // An adType of 0 selects the regular unit; any other value selects the cross-promo
                // unit.
                if (adType == 0) {
                    mInterstitial = new MoPubInterstitial((Activity) context, id);
                } else {
                    mInterstitial = new MoPubInterstitial((Activity) context, crossId);
                }
                mInterstitial.setInterstitialAdListener(MoPubViewFull.this);
                if (mInterstitial != null) {
                    mInterstitial.load();
                }
            }
        });
    }

    /**
     * Returns null until showad has run at least once.
     */
    public MoPubInterstitial getMopubInterstitial() {
        return mInterstitial;
    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (BaseApplication.DEBUG_INFO) {
            Log.w("MoPubViewFull", "onInterstitialDismissed");
        }
        // Dismissal also sets the flag, so later delayed messages in the same foreground session
        // show nothing.
        Application.isShowedAds = true;
    }

    /**
     * A failure leaves isShowedAds unchanged, so the next resume's delayed message tries again.
     */
    public void onInterstitialFailed(MoPubInterstitial interstitial,
                                     MoPubErrorCode errorCode) {
        if (BaseApplication.DEBUG_INFO) {
            Log.e("MoPubViewFull", "onInterstitialFailed" + errorCode);
        }
    }

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (BaseApplication.DEBUG_INFO) {
            Log.w("MoPubViewFull", "onInterstitialLoaded:" + interstitial);
        }

        // The ad is shown only once it reports it is ready, and the flag is set only in that case.
        if (interstitial.isReady()) {
            mInterstitial.show();
            Application.isShowedAds = true;
        }
    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {
        if (BaseApplication.DEBUG_INFO) {
            Log.w("MoPubViewFull", "onInterstitialShown");
        }
        Application.isShowedAds = true;
    }

    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }
}
