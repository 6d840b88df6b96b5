package com.zenlerix.framework.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A music track played by a MediaPlayer. A paused track plays on from where it stopped; a stopped
 * one starts again from the beginning.
 */
public class Music {
	private final MediaPlayer player = new MediaPlayer();
	/**
	 * Goes false on stop. MediaPlayer must be prepared again before it can start after a stop.
	 */
	private boolean prepared;
	private boolean paused;

	Music(AssetFileDescriptor afd) throws IOException {
		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		player.prepare();
		prepared = true;
	}

	public void play() {
		try {
			// After stop the track is prepared again here, so it starts from the beginning.
			if (!prepared) {
				player.prepare();
				prepared = true;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		player.start();
		paused = false;
	}

	public void pause() {
		// Only a playing track is marked paused, so pausing a stopped or paused track changes
		// nothing.
		if (player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void stop() {
		player.stop();
		prepared = false;
		paused = false;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public boolean isPause() {
		return paused;
	}

	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void dispose() {
		// The player can't be used after release.
		player.release();
	}
}
