/*
 * Stand-in for the MoPub ads SDK's full-screen ad (com.mopub.mobileads.MoPubInterstitial), which
 * cannot be had: it fetches and draws nothing, and reports loaded and shown to its listener.
 */
package com.mopub.mobileads;

import android.app.Activity;

/**
 * A full-screen ad. Loading makes it ready and reports loaded; showing a ready ad reports shown.
 */
public class MoPubInterstitial {

	/**
	 * Told what happens to the ad.
	 */
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;
	private boolean destroyed;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Makes the ad ready and reports it loaded, on the calling thread. Does nothing once destroyed.
	 */
	public void load() {
		if (destroyed) {
			return;
		}
		// Reports loaded at once on the calling thread. MoPub's own interstitial fetches over the
		// network and reports later.
		ready = true;
		if (listener != null) {
			listener.onInterstitialLoaded(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Shows a ready ad: it is then no longer ready and the listener is told it was shown.
	 * @return true if the ad was ready
	 */
	public boolean show() {
		if (destroyed || !ready) {
			return false;
		}
		ready = false;
		if (listener != null) {
			listener.onInterstitialShown(this);
		}
		return true;
	}

	/**
	 * Drops the listener; the ad is no longer ready and cannot load again.
	 */
	public void destroy() {
		destroyed = true;
		ready = false;
		listener = null;
	}
}
