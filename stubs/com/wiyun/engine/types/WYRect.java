// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.types;

/** A rectangle given by its bottom-left corner and its size. */
public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public static WYRect make(WYPoint origin, WYSize size) {
		WYRect r = new WYRect();
		r.origin = origin;
		r.size = size;
		return r;
	}

	public boolean containsPoint(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}
}
