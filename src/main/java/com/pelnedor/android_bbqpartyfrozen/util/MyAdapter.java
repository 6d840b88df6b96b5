/*
 * Builds one icon button per texture in texList. Each button forwards its click to the scroll
 * view's onItemClick with its position. Each button also gets a cup shelf sprite behind it at z
 * -1, placed 7 units right of the button's centre and 5 up from its bottom.
 */
package com.pelnedor.android_bbqpartyfrozen.util;

import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyAdapter extends MKTypeBtnAdapter {
	
	
	public MyAdapter(ArrayList<Texture2D> array) {
		super(array);
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if(convertView == null){
			Sprite icon = Sprite.make(texList.get(position));
			convertView = Button.make(icon, null, null, null,new TargetSelector(mMKScrollView,
	                "onItemClick(int)",
	                new Object[] { position }));
			// The shelf texture is made with Texture2D.make for each new button, outside any cache
			// list.
			Sprite shelf = Sprite.make(Texture2D.make("images/makes/slush/cups/ui02_slush_cupshelf.png"));
			shelf.setAnchor(0.3478f, 0.0965f);
			shelf.setPosition(convertView.getWidth()/2f + 7, 5);
			convertView.addChild(shelf,-1);
		}
		return convertView;
	}

}
