package com.zenlerix.framework.widget;

import com.zenlerix.framework.app.iap.Category;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * Icons in boxes. The category, if any, tells which items are locked; a locked item shows
 * lockTex over it when one is given. A null category locks nothing.
 */
public class MKSimpleAdapter extends MKTypeBtnAdapter {
	/**
	 * Drawn over each locked item; when null, no lock is shown even for locked positions.
	 */
	private final Texture2D lockTex;
	private final Texture2D boxTex;
	private Category category;

	public MKSimpleAdapter(ArrayList<Texture2D> icons, Texture2D lockTex, Texture2D boxTex, Category category) {
		super(icons);
		this.lockTex = lockTex;
		this.boxTex = boxTex;
		this.category = category;
	}

	/** Shows other icons, locked by another category; the view is built again on setAdapter. */
	public void setData(ArrayList<Texture2D> icons, Category category) {
		// Only the fields change here; views already built keep their old icons and locks until
		// they are made again.
		texList = icons;
		this.category = category;
	}

	public boolean isLocked(int position) {
		return category != null && !category.isFree(position);
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// Box and lock are added only when a view is first built; a reused convertView is returned
		// as it came.
		if (convertView == null) {
			convertView = Button.make(Sprite.make(texList.get(position)), null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] {position}));
			if (boxTex != null) {
				Sprite box = Sprite.make(boxTex);
				// Half the button's width and height centre the box on the icon.
				box.setPosition(convertView.getWidth() / 2, convertView.getHeight() / 2);
				// Z order -1 draws the box beneath the icon; the lock below uses 1 to draw above
				// it.
				convertView.addChild(box, -1);
			}
			if (lockTex != null && isLocked(position)) {
				Sprite lock = Sprite.make(lockTex);
				lock.setPosition(convertView.getWidth() / 2, convertView.getHeight() / 2);
				convertView.addChild(lock, 1);
			}
		}
		return convertView;
	}
}
