package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

/**
 * Gives a scroll view its items: how many there are and the view of each.
 */
public abstract class MKBaseAdapter {
	/** The scroll view this adapter is set on; views report taps to its onItemClick. */
	protected MKScrollView mMKScrollView;

	public abstract int getCount();

	public abstract long getItemId(int position);

	/**
	 * Positions run from 0 to getCount() - 1; a null convertView means a new view is built.
	 */
	public abstract Button getView(int position, Button convertView, Node parent);
}
