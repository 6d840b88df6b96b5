// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.nodes;

/** The root of what the Director runs. */
public class Scene extends Layer {
	protected Scene() {
	}
}
