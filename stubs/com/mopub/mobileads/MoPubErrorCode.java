/*
 * Stand-in for the MoPub ads SDK's error codes (com.mopub.mobileads.MoPubErrorCode), which cannot
 * be had. The stand-in ads never fail, so no code is ever reported.
 */
package com.mopub.mobileads;

/**
 * Why an ad failed.
 */
public enum MoPubErrorCode {
	NO_FILL,
	NETWORK_FAILURE,
	UNSPECIFIED
}
