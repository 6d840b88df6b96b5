/*
 * Calls its move listener only on every movefrequency-th move event, passing a running movecount.
 * With movefrequency 3, events 3, 6 and 9 fire with movecount 1, 2 and 3.
 */
package com.pelnedor.android_bbqpartyfrozen.util;

import android.view.MotionEvent;

import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 自定义MKSprite，按移动频率回调拖动事件
 *
 */
public class MyMKSprite extends MKSprite {

	public MyMKSprite(Texture2D tex) {
		super(tex);
	}
	
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if(onMKSpriteTouchListener != null){
			count++;
			if(count>=movefrequency){
				movecount++;
				onMKSpriteTouchListener.onMoveSprite(this, getTag(), movecount, event);
				count = 0;
			}
		}
		return isCompleteDown;
	}

}
