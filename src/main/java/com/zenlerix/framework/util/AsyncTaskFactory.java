package com.zenlerix.framework.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread and reports each back on the main thread.
 */
public class AsyncTaskFactory {
	/**
	 * Static, so every factory shares one thread, and tasks run in submission order. A long task
	 * delays all later ones.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the main looper, so the factory can be made on any thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Work done off the main thread. */
	public interface SyncTask {
		public void doInBackground();
	}

	/** Told on the main thread when its task is done. */
	public interface SyncTaskCallback {
		public void onTaskComplete();
	}

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final SyncTask task, final SyncTaskCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// If this throws, the callback is never posted. The executor goes on to the next
				// task.
				task.doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onTaskComplete();
					}
				});
			}
		});
	}
}
