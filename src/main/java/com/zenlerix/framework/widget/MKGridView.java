/*
 * Lays the adapter's views out in a grid of column cells of equal width, each view centred in its
 * cell. Rows stack downward from topMargin below the top edge, and each row is as tall as its
 * tallest view, with space between rows.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;

/**
 * A scroll view that lays its items out in rows of column items, h_space apart in a row and space
 * apart between rows, from topMargin below its top edge.
 */
public class MKGridView extends MKScrollView {
	public static final int SCROLL_VERTICAL = 1;
	public static final int SCROLL_HORIZONTAL = 0;

	protected int scrollDir;
	protected float startNodeY;
	protected float itemAnchorX = 0.5f;
	protected float itemAnchorY = 0.5f;
	private int column = 1;
	private int h_space;
	private int topMargin;

	public void setColumn(int column) {
		this.column = column;
	}

	public void setH_space(int h_space) {
		this.h_space = h_space;
	}

	public void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	public int getScrollDir() {
		return isVertical() ? SCROLL_VERTICAL : SCROLL_HORIZONTAL;
	}

	@Override
	public synchronized void initView() {
		clearNodeCache();
		scrollDir = getScrollDir();
		startNodeY = getHeight() - topMargin;
		// A width of 300 with 3 columns and h_space 15 gives cells 90 wide, centred at x 45, 150
		// and 255.
		float cellWidth = (getWidth() - (column - 1) * h_space) / column;
		float rowTop = startNodeY;
		float rowHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row starts at each multiple of column, moving down by the tallest view of the
			// row before plus space.
			if (i > 0 && i % column == 0) {
				rowTop -= rowHeight + space;
				rowHeight = 0;
			}
			Button view = adapter.getView(i, null, this);
			view.setAnchor(itemAnchorX, itemAnchorY);
			view.setPosition((i % column) * (cellWidth + h_space) + cellWidth / 2, rowTop - view.getHeight() / 2);
			rowHeight = Math.max(rowHeight, view.getHeight());
			addScrollableChild(view, 1, i);
			nodeCache.add(view);
		}
	}
}
