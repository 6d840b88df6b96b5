package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;

import java.util.ArrayList;

/**
 * A list of the adapter's views in a row or a column, placed by its top edge. A view's tap comes
 * back through onItemClick to the listener.
 */
public class MKScrollView extends ScrollableLayer {

	/** Told which item of which view was tapped. */
	public interface OnVewItemClickListener {
		public void onVewItemClick(MKScrollView view, int position);
	}

	/** The adapter's views, in adapter order. */
	public ArrayList<Button> nodeCache = new ArrayList<Button>();
	protected MKBaseAdapter adapter;
	protected int space;
	private OnVewItemClickListener listener;

	public MKScrollView() {
		// Anchored at top centre, so the position sets the top edge.
		setAnchor(0.5f, 1f);
	}

	public void setSize(int width, int height) {
		setContentSize(width, height);
	}

	public void setSpace(int space) {
		this.space = space;
	}

	public void setAdapter(MKBaseAdapter adapter) {
		this.adapter = adapter;
		// The adapter gets its scroll view before any view is built.
		adapter.mMKScrollView = this;
		// Views are built at once, so size and space must already be set.
		initView();
	}

	public void setOnVewItemClick(OnVewItemClickListener listener) {
		this.listener = listener;
	}

	/** Builds the views, one after another from the start, space apart. */
	public synchronized void initView() {
		clearNodeCache();
		float offset = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			Button view = adapter.getView(i, null, this);
			if (isVertical()) {
				// Vertical lists fill down from the top edge; horizontal ones fill right from the
				// left edge.
				view.setPosition(getWidth() / 2, getHeight() - offset - view.getHeight() / 2);
				offset += view.getHeight() + space;
			} else {
				view.setPosition(offset + view.getWidth() / 2, getHeight() / 2);
				offset += view.getWidth() + space;
			}
			addScrollableChild(view, 1, i);
			nodeCache.add(view);
		}
	}

	/**
	 * Clears the children and the cache together, so they stay in step.
	 */
	public void clearNodeCache() {
		removeAllScrollableChildren();
		nodeCache.clear();
	}

	public void onItemClick(int position) {
		// With no listener, taps are dropped.
		if (listener != null) {
			listener.onVewItemClick(this, position);
		}
	}
}
