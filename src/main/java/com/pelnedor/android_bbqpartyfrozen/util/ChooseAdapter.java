/*
 * Serves one button per position from two parallel texture lists: choose gives the normal image
 * and unChoose the second image passed to Button.make. getCount uses choose, so unChoose needs at
 * least as many entries. A click calls the scroll view's onItemClick with the position fixed when
 * the button was built.
 */
package com.pelnedor.android_bbqpartyfrozen.util;

import com.zenlerix.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class ChooseAdapter extends MKBaseAdapter{

	private ArrayList<Texture2D> choose = new ArrayList<Texture2D>();
	private ArrayList<Texture2D> unChoose = new ArrayList<Texture2D>();
	
	public ChooseAdapter(final ArrayList<Texture2D> choose,final ArrayList<Texture2D> unChoose) {
		this.choose = choose;
		this.unChoose = unChoose;
	}
	
	@Override
	public int getCount() {
		return choose.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// A button is built only when no convertView is given; a passed-in view is returned
		// unchanged.
		if(convertView == null){
			Sprite chooseSprite = Sprite.make(choose.get(position));
			Sprite unChooseSprite = Sprite.make(unChoose.get(position));
			convertView = Button.make(chooseSprite, unChooseSprite, null, null, new TargetSelector(mMKScrollView,
	                "onItemClick(int)",
	                new Object[] { position }));
		}
		return convertView;
	}
	

}
