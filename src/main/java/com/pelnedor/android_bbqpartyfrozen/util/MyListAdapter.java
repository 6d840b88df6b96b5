/*
 * Icon list with one selectable item at a time. btn_click puts the texList_h texture on the chosen
 * cached button and restores the previous one's texList texture, then forwards the click. click
 * clears the selection without forwarding anything, and release recycles both lists.
 */
package com.pelnedor.android_bbqpartyfrozen.util;

import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyListAdapter extends MKTypeBtnAdapter {
	
	/** 默认不选择任何图片 */
	private int currentPosition = -1;
	
	private ArrayList<Texture2D> texList_h;
	
	public MyListAdapter(ArrayList<Texture2D> texList,ArrayList<Texture2D> texList_h) {
		super(texList);
		this.texList_h = texList_h;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if(convertView == null){
			Sprite icon = Sprite.make(texList.get(position));
			convertView = Button.make(icon, null, null, null,new TargetSelector(this,
	                "btn_click(int)",
	                new Object[] { position }));
		}
		return convertView;
	}
	
	public void btn_click(final int i){
		// 恢复之前选中项的图片
		if(currentPosition != -1){
			// Assumes nodeCache index equals position. Example: choosing 2 and then 5 restores 2
			// and highlights 5; choosing 5 again restores it and sets the selection to -1.
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null, null);
		}
		if(currentPosition == i){
			currentPosition = -1;
		}else{
			currentPosition = i;
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList_h.get(currentPosition), null, null, null);
		}
		
		// Forwarded on every click, including one that clears the selection.
		mMKScrollView.onItemClick(i);
	}
	
	/**清除选中状态*/
	public void click(){
		if(currentPosition != -1){
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null, null);
		}
		currentPosition = -1;
	}
	
	/** 释放纹理 */
	public void release(){
		TextureManagerUtil.getInstance().recycle(texList_h, true);
		TextureManagerUtil.getInstance().recycle(texList, true);
	}

}
