/*
 * Stand-in for the MoPub ads SDK's banner view (com.mopub.mobileads.MoPubView), which cannot be
 * had: a plain grey view that fetches nothing and reports loaded as soon as it is asked to load.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A banner view. Loading reports loaded to the listener at once; no network is used.
 */
public class MoPubView extends FrameLayout {

	/**
	 * Told what happens to the banner.
	 */
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener bannerAdListener;
	private Map<String, Object> localExtras = new HashMap<String, Object>();
	private boolean destroyed;

	public MoPubView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.bannerAdListener = listener;
	}

	/**
	 * @param localExtras the extras for the ad networks (a copy is kept)
	 */
	public void setLocalExtras(Map<String, Object> localExtras) {
		this.localExtras = (localExtras == null)
				? new HashMap<String, Object>() : new HashMap<String, Object>(localExtras);
	}

	/**
	 * Reports the banner loaded to the listener, on the calling thread. Does nothing once destroyed.
	 */
	public void loadAd() {
		// Reports loaded at once with no request. MoPub's own view fetches an ad over the network
		// first.
		if (!destroyed && bannerAdListener != null) {
			bannerAdListener.onBannerLoaded(this);
		}
	}

	/**
	 * Drops the listener; later loads report nothing.
	 */
	public void destroy() {
		destroyed = true;
		bannerAdListener = null;
	}
}
