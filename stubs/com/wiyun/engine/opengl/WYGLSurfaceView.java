// Stand-in for the WiEngine game engine (a native engine and renderer that no registry serves).
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

/**
 * The engine's view. It draws nothing; it maps its pixels linearly onto the Director's base size,
 * with the origin bottom-left, and hands touches to the Director.
 */
public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		Director director = Director.getInstance();
		MotionEvent base = MotionEvent.obtain(event);
		base.setLocation(event.getX() * director.getBaseWidth() / getWidth(),
				(getHeight() - event.getY()) * director.getBaseHeight() / getHeight());
		director.dispatchTouch(base);
		base.recycle();
		return true;
	}
}
