/*
 * Makes Music and Sound objects from the activity's assets; one instance is cached per activity,
 * and every Sound it makes shares that instance's SoundPool of at most ten simultaneous streams.
 */
package com.zenlerix.framework.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Audio from the activity's assets: music through MediaPlayer, short sounds through SoundPool.
 */
public class AndroidAudio implements Audio {
	private static AndroidAudio instance;
	private final Activity activity;
	private final SoundPool soundPool;

	private AndroidAudio(Activity activity) {
		this.activity = activity;
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool.Builder().setMaxStreams(10).build();
	}

	/** One instance per activity; a new activity gets a new one. */
	public static AndroidAudio getInstance(Activity activity) {
		// A different activity gets a new instance with a new SoundPool; sounds made earlier stay
		// bound to the old pool.
		if (instance == null || instance.activity != activity) {
			instance = new AndroidAudio(activity);
		}
		return instance;
	}

	@Override
	public Music newMusic(String assetPath) {
		try (AssetFileDescriptor afd = activity.getAssets().openFd(assetPath)) {
			return new Music(afd);
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception, so callers need no
			// catch.
			throw new IllegalArgumentException("cannot load music " + assetPath, e);
		}
	}

	@Override
	public Sound newSound(String assetPath) {
		try (AssetFileDescriptor afd = activity.getAssets().openFd(assetPath)) {
			return new Sound(soundPool, soundPool.load(afd, 1));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot load sound " + assetPath, e);
		}
	}
}
