package com.zenlerix.framework.audio;

/**
 * Makes the game's music and sounds from asset paths.
 */
public interface Audio {
	/**
	 * Paths are relative to the app's assets.
	 */
	public Music newMusic(String assetPath);

	public Sound newSound(String assetPath);
}
