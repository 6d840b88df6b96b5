// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
// It draws nothing: it runs the scene, ticks timers and actions on the main looper, and hands
// touches to nodes.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Runs the scene: time, touches and the base size everything is laid out in. */
public class Director {
	private static final long TICK_MS = 16;
	private static final Director instance = new Director();

	private Context context;
	private Handler handler;
	private Scene runningScene;
	private float baseWidth = 480f;
	private float baseHeight = 800f;
	private boolean paused = true;
	private long lastTick;
	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	private final ArrayList<Running> actions = new ArrayList<Running>();
	private final ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
	private Node touchTarget;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			update((now - lastTick) / 1000f);
			lastTick = now;
			if (!paused) {
				handler.postDelayed(this, TICK_MS);
			}
		}
	};

	private static class Timer {
		Node node;
		TargetSelector selector;
		float interval;
		float elapsed;
	}

	private static class Running {
		Node node;
		Action action;
		boolean started;
	}

	public static Director getInstance() {
		return instance;
	}

	/** Starts the Director afresh for an activity. */
	public void attachContext(Context context) {
		onPause();
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		runningScene = null;
		timers.clear();
		actions.clear();
		dialogs.clear();
		touchTarget = null;
	}

	public Context getContext() {
		return context;
	}

	public void setBaseSize(float width, float height) {
		baseWidth = width;
		baseHeight = height;
	}

	public float getBaseWidth() {
		return baseWidth;
	}

	public float getBaseHeight() {
		return baseHeight;
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	public void replaceScene(Scene scene) {
		if (runningScene != null) {
			runningScene.onExit();
		}
		runningScene = scene;
		touchTarget = null;
		scene.onEnter();
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	/** Stops time, as when the activity pauses. */
	public void onPause() {
		paused = true;
		if (handler != null) {
			handler.removeCallbacks(tick);
		}
	}

	public void onResume() {
		if (!paused) {
			return;
		}
		paused = false;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, TICK_MS);
	}

	void schedule(Node node, TargetSelector selector, float interval) {
		Timer t = new Timer();
		t.node = node;
		t.selector = selector;
		t.interval = interval;
		timers.add(t);
	}

	void unschedule(TargetSelector selector) {
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (t.selector == selector) {
				timers.remove(t);
			}
		}
	}

	void runAction(Node node, Action action) {
		Running r = new Running();
		r.node = node;
		r.action = action;
		actions.add(r);
	}

	void removeAll(Node node) {
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (t.node == node) {
				timers.remove(t);
			}
		}
		for (Running r : new ArrayList<Running>(actions)) {
			if (r.node == node) {
				actions.remove(r);
			}
		}
	}

	/** Timers and actions of nodes in the running scene advance; the others wait. */
	private void update(float dt) {
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (!timers.contains(t) || !t.node.isRunning()) {
				continue;
			}
			t.elapsed += dt;
			if (t.elapsed >= t.interval) {
				t.elapsed -= t.interval;
				t.selector.invoke(t.interval + t.elapsed);
			}
		}
		for (Running r : new ArrayList<Running>(actions)) {
			if (!actions.contains(r) || !r.node.isRunning()) {
				continue;
			}
			if (!r.started) {
				r.started = true;
				r.action.start(r.node);
			}
			if (r.action.step(dt)) {
				actions.remove(r);
			}
		}
	}

	/** Makes the dialog take every touch until it is dismissed. */
	public void showDialog(Dialog dialog) {
		dialogs.add(dialog);
		touchTarget = null;
	}

	public void dismissDialog(Dialog dialog) {
		dialogs.remove(dialog);
	}

	/** The dialog that takes the touches now, or null. */
	public Dialog getTopDialog() {
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isRunning()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/**
	 * Hands a touch, in base units with the origin bottom-left, to the topmost visible, enabled,
	 * touch-enabled node under it (highest touch priority first); the node that claims the start
	 * of a touch gets its moves and its end.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchTarget = null;
			Node root = getTopDialog();
			if (root == null) {
				root = runningScene;
			}
			if (root == null) {
				return false;
			}
			for (Node node : candidates(root, event.getX(), event.getY())) {
				if (node.wyTouchesBegan(event)) {
					touchTarget = node;
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			return touchTarget != null && touchTarget.wyTouchesMoved(event);
		case MotionEvent.ACTION_UP:
			Node target = touchTarget;
			touchTarget = null;
			return target != null && target.wyTouchesEnded(event);
		default:
			touchTarget = null;
			return false;
		}
	}

	private List<Node> candidates(Node root, float x, float y) {
		ArrayList<Node> drawn = new ArrayList<Node>();
		collect(root, drawn);
		ArrayList<Node> hits = new ArrayList<Node>();
		for (int i = drawn.size() - 1; i >= 0; i--) {
			Node n = drawn.get(i);
			if (n.isTouchEnabled() && n.hitTest(x, y)) {
				hits.add(n);
			}
		}
		Collections.sort(hits, new Comparator<Node>() {
			@Override
			public int compare(Node a, Node b) {
				return Integer.compare(b.getTouchPriority(), a.getTouchPriority());
			}
		});
		return hits;
	}

	/** Lists the visible, enabled nodes under root in drawing order. */
	private void collect(Node node, List<Node> out) {
		if (!node.isVisible() || !node.isEnabled()) {
			return;
		}
		List<Node> children = node.getChildren();
		int i = 0;
		for (; i < children.size() && children.get(i).getZOrder() < 0; i++) {
			collect(children.get(i), out);
		}
		out.add(node);
		for (; i < children.size(); i++) {
			collect(children.get(i), out);
		}
	}

	/** What is drawn, as a bitmap; the stand-in draws nothing, so it is blank. */
	public Bitmap capture(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}
}
