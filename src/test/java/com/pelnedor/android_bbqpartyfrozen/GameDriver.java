package com.pelnedor.android_bbqpartyfrozen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.zenlerix.framework.app.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as the launcher does and taps it as a user would, in base units. */
public class GameDriver {
	public final ActivityController<HomeActivity> controller;
	public final HomeActivity activity;

	public GameDriver() {
		// The device's side of playing a file: every sound file lasts ten minutes.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// As in a new process, no interstitial has been shown yet and the volume is the default.
		Application.isShowedAds = false;
		Application.voice = 1f;
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		long end = System.currentTimeMillis() + 10000;
		// Icons load on another thread; waits up to 10 s for all 9 and carries on anyway if they
		// don't arrive.
		while (BaseApplication.type_icons.size() < 9 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Real time for the loading thread; the game's clock stands still meanwhile.
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs what the loading posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the home screen is up. */
	public GameDriver home() {
		pass(2.1);
		return this;
	}

	/** Ends the activity as the system does, so the next test starts afresh. */
	public void close() {
		// The lifecycle calls must come in this order.
		controller.pause().stop().destroy();
	}

	/** Presses the back key. */
	public void back() {
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The ad banner over the game. */
	public View banner() {
		// Child 1 of the content view is the banner; child 0 is the game view that touch() uses.
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	/** How many times short sounds have been played. */
	public int soundsPlayed() throws ReflectiveOperationException {
		Object pool = field(com.zenlerix.framework.audio.AndroidAudio.getInstance(activity), "soundPool");
		// The shadow's private list of played sounds.
		return ((List<?>) field(shadowOf((android.media.SoundPool) pool), "playedSounds")).size();
	}

	/** A private field of the game's, read as the device would see its effect. */
	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField sees only a class's own fields, so superclasses are searched in turn.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** The nodes of a class in the running scene, visible or not. */
	public static <T> List<T> nodes(Class<T> type) {
		List<T> found = new ArrayList<T>();
		nodes(Director.getInstance().getRunningScene(), type, found);
		return found;
	}

	private static <T> void nodes(Node node, Class<T> type, List<T> out) {
		if (type.isInstance(node)) {
			out.add(type.cast(node));
		}
		for (Node child : node.getChildren()) {
			nodes(child, type, out);
		}
	}

	/** The device's side of a track. */
	public static ShadowMediaPlayer player(com.zenlerix.framework.audio.Music music) throws ReflectiveOperationException {
		return shadowOf((android.media.MediaPlayer) field(music, "player"));
	}


	/** Lets game time pass. */
	public void pass(double seconds) {
		// Game time only moves here; idleFor advances the main looper's clock and runs what falls
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(Node node) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		// Taps the centre of the node's bounding box in world coordinates.
		tap(r.origin.x + r.size.width / 2, r.origin.y + r.size.height / 2);
	}

	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	private void touch(int action, float x, float y) {
		View view = activity.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		// Base y grows upward, view y downward: on a 960 by 1600 view, base (240, 350) becomes
		// (480, 900).
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * view.getWidth() / 480f, view.getHeight() - y * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(e);
		// Runs the handlers the touch posted before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible nodes of the running scene, and of what is under them, showing the asset. */
	public List<Node> find(String assetPath) {
		List<Node> found = new ArrayList<Node>();
		collect(Director.getInstance().getRunningScene(), assetPath, found);
		return found;
	}

	private static void collect(Node node, String path, List<Node> out) {
		// An invisible node hides its whole subtree.
		if (!node.isVisible()) {
			return;
		}
		if (node instanceof com.wiyun.engine.nodes.Sprite) {
			Texture2D t = ((com.wiyun.engine.nodes.Sprite) node).getTexture();
			if (t != null && path.equals(t.getPath())) {
				out.add(node);
			}
		} else if (node instanceof com.wiyun.engine.nodes.Button) {
			Node normal = ((com.wiyun.engine.nodes.Button) node).getNormal();
			// A button is matched by the texture of its normal-state sprite.
			if (normal instanceof com.wiyun.engine.nodes.Sprite && path.equals(((com.wiyun.engine.nodes.Sprite) normal).getTexture().getPath())) {
				out.add(node);
			}
		}
		for (Node child : node.getChildren()) {
			collect(child, path, out);
		}
	}

	/** The one visible node showing the asset. */
	public Node one(String assetPath) {
		List<Node> found = find(assetPath);
		// Zero or several matches both fail, with the count in the message.
		if (found.size() != 1) {
			throw new AssertionError(found.size() + " visible nodes show " + assetPath);
		}
		return found.get(0);
	}
}
