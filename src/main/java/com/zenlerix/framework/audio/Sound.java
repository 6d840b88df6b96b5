/*
 * Plays or unloads one loaded sound through its id in the SoundPool it came from.
 */
package com.zenlerix.framework.audio;

import android.media.SoundPool;

/**
 * A short sound loaded into a SoundPool.
 */
public class Sound {
	private final SoundPool soundPool;
	private final int soundId;

	Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		// Equal left and right volume, priority 1, no loop, normal rate.
		soundPool.play(soundId, volume, volume, 1, 0, 1f);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}
