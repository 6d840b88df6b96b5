/*
 * Stand-in for the Amazon banner adapter of the MoPub ads SDK (com.mopub.mobileads.AmazonAdBanner),
 * which cannot be had: only the key under which the banner size goes into the local extras.
 */
package com.mopub.mobileads;

/**
 * The Amazon banner adapter.
 */
public class AmazonAdBanner {

	/** The local-extras key of the com.amazon.device.ads.AdSize to request. */
	public static final String STR_ADSIZE = "amazonAdSize";

	private AmazonAdBanner() {
	}
}
