// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.types;

/** An RGB colour, 0 to 255 each. */
public class WYColor3B {
	public int r;
	public int g;
	public int b;

	public WYColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
