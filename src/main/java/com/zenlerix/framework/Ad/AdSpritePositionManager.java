package com.zenlerix.framework.Ad;

import com.wiyun.engine.nodes.Node;
import com.zenlerix.framework.app.base.BaseApplication;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keeps the nodes that must stay clear of the banner, with the y each had when it was handed in,
 * and moves them up by the banner height when asked.
 */
public class AdSpritePositionManager {

	/**
	 * Made lazily under the class lock, so every caller gets the same instance.
	 */
	private static AdSpritePositionManager instance;

	/** Each kept node and its y before any move. */
	private final Map<Node, Float> adSprites = new IdentityHashMap<Node, Float>();

	private AdSpritePositionManager() {
	}

	public static synchronized AdSpritePositionManager getInstance() {
		if (instance == null) {
			instance = new AdSpritePositionManager();
		}
		return instance;
	}

	/**
	 * Keeps the node and its current y. A node already kept keeps its first y, so handing it in
	 * again does not move it twice.
	 * @param node the node to move with the banner; null is ignored
	 */
	public synchronized void addAdSprite(Node node) {
		// Keys are compared by identity, so two distinct nodes are kept apart even if they are
		// equal.
		if (node != null && !adSprites.containsKey(node)) {
			// The y is taken now, so a node must be handed in before anything moves it.
			adSprites.put(node, node.getPositionY());
		}
	}

	/**
	 * Forgets the node; it stays where it is.
	 * @param node a node handed to addAdSprite
	 */
	public synchronized void removAdSprite(Node node) {
		adSprites.remove(node);
	}

	/**
	 * Puts each kept node at its current x and its kept y plus BaseApplication.AD_HEIGHT.
	 */
	public synchronized void updateAdSpritePosition() {
		// Each move starts from the kept y, so calling this again gives the same place and the
		// offsets never add up.
		for (Map.Entry<Node, Float> entry : adSprites.entrySet()) {
			Node node = entry.getKey();
			// For example, a kept y of 100 with AD_HEIGHT 50 puts the node at 150, however often
			// this runs.
			node.setPosition(node.getPositionX(), entry.getValue() + BaseApplication.AD_HEIGHT);
		}
	}
}
