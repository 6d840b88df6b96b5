package com.zenlerix.framework.widget;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * An adapter with one item for each texture of a list.
 */
public abstract class MKTypeBtnAdapter extends MKBaseAdapter {
	protected ArrayList<Texture2D> texList;

	public MKTypeBtnAdapter(ArrayList<Texture2D> texList) {
		this.texList = texList;
	}

	@Override
	public int getCount() {
		// Reads texList on every call, so a list swapped in by setData changes the count at once.
		return texList.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, not textures, so a new list reuses the same ids.
		return position;
	}
}
