// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
// A pure-Java node tree that draws nothing; it keeps the geometry, order and state that touches,
// timers and actions work on.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the scene graph. Its position is that of its anchor point in the parent's space, whose
 * origin is the parent's bottom-left corner; rotation is in degrees, clockwise.
 */
public class Node {
	private final ArrayList<Node> children = new ArrayList<Node>();
	private Node parent;
	private int zOrder;
	private int tag = -1;
	private float x;
	private float y;
	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	private float rotation;
	private float width;
	private float height;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean touchEnabled;
	private int touchPriority;
	private boolean running;

	public void addChild(Node child) {
		addChild(child, 0, child.tag);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		child.tag = tag;
		insert(child, z);
		child.parent = this;
		if (running) {
			child.onEnter();
		}
	}

	private void insert(Node child, int z) {
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
	}

	/** Removes a child; with cleanup its timers and actions stop for good. */
	public void removeChild(Node child, boolean cleanup) {
		if (!children.remove(child)) {
			return;
		}
		if (child.running) {
			child.onExit();
		}
		child.parent = null;
		if (cleanup) {
			child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	public void reorderChild(Node child, int z) {
		if (children.remove(child)) {
			insert(child, z);
		}
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	public int getZOrder() {
		return zOrder;
	}

	/** Called when the node joins the running scene. */
	public void onEnter() {
		running = true;
		for (Node child : getChildren()) {
			child.onEnter();
		}
	}

	/** Called when the node leaves the running scene. */
	public void onExit() {
		running = false;
		for (Node child : getChildren()) {
			child.onExit();
		}
	}

	private void cleanup() {
		Director.getInstance().removeAll(this);
		for (Node child : children) {
			child.cleanup();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void schedule(TargetSelector selector, float interval) {
		Director.getInstance().schedule(this, selector, interval);
	}

	public void unschedule(TargetSelector selector) {
		Director.getInstance().unschedule(selector);
	}

	public void runAction(Action action) {
		Director.getInstance().runAction(this, action);
	}

	/**
	 * Returns this and does nothing more here; WiEngine hands the node to its autorelease pool.
	 */
	public Node autoRelease() {
		return this;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	/** The bottom-left corner in the parent's space. */
	public float getOriginX() {
		return x - anchorX * width;
	}

	public float getOriginY() {
		return y - anchorY * height;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	/** Maps a point of this node's space to the base screen. */
	public WYPoint nodeToWorld(float px, float py) {
		double r = Math.toRadians(-rotation);
		float lx = px - anchorX * width;
		float ly = py - anchorY * height;
		float wx = x + (float) (lx * Math.cos(r) - ly * Math.sin(r));
		float wy = y + (float) (lx * Math.sin(r) + ly * Math.cos(r));
		return parent == null ? WYPoint.make(wx, wy) : parent.nodeToWorld(wx, wy);
	}

	/** Maps a point of the base screen to this node's space. */
	public WYPoint worldToNode(float wx, float wy) {
		WYPoint p = parent == null ? WYPoint.make(wx, wy) : parent.worldToNode(wx, wy);
		double r = Math.toRadians(rotation);
		float dx = p.x - x;
		float dy = p.y - y;
		return WYPoint.make((float) (dx * Math.cos(r) - dy * Math.sin(r)) + anchorX * width,
				(float) (dx * Math.sin(r) + dy * Math.cos(r)) + anchorY * height);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		float[][] corners = {{0, 0}, {width, 0}, {0, height}, {width, height}};
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] c : corners) {
			WYPoint p = nodeToWorld(c[0], c[1]);
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return WYRect.make(WYPoint.make(minX, minY), WYSize.make(maxX - minX, maxY - minY));
	}

	/** True when a base-screen point falls on this node. */
	public boolean hitTest(float wx, float wy) {
		return getBoundingBoxRelativeToWorld().containsPoint(wx, wy);
	}

	/** Touch callbacks get events in base units, origin bottom-left; true claims the touch. */
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
