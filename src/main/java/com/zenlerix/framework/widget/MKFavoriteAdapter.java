/*
 * Builds each favourite's button from one shared frame texture, with the position's thumbnail and
 * the optional bgTex added under it. A tap sends the position, with the matching view from the
 * scroll view's nodeCache, to the owner.
 */
package com.zenlerix.framework.widget;

import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * The favourite thumbnails, each in a frame, over bgTex when one is given; a tap goes to the
 * owner's onItemClick.
 */
public class MKFavoriteAdapter extends MKTypeBtnAdapter {
	private final BaseFavoriteLayer owner;
	private final Texture2D bgTex;
	private final Texture2D frameTex;

	public MKFavoriteAdapter(BaseFavoriteLayer owner, ArrayList<Texture2D> texs, Texture2D bgTex, String framePath) {
		super(texs);
		this.owner = owner;
		this.bgTex = bgTex;
		this.frameTex = TextureManagerUtil.getInstance().createTexture(framePath, null);
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// A convertView that is passed in is returned unchanged, so only a null one gets the
		// frame, thumbnail and background. The TargetSelector keeps this position for
		// onClick(int).
		if (convertView == null) {
			convertView = Button.make(Sprite.make(frameTex), null, null, null,
					new TargetSelector(this, "onClick(int)", new Object[] {position}));
			Sprite thumbnail = Sprite.make(texList.get(position));
			thumbnail.setPosition(convertView.getWidth() / 2, convertView.getHeight() / 2);
			// The negative z orders draw the thumbnail (-1) and the background (-2) under the
			// frame, both centred on it.
			convertView.addChild(thumbnail, -1);
			if (bgTex != null) {
				Sprite bg = Sprite.make(bgTex);
				bg.setPosition(convertView.getWidth() / 2, convertView.getHeight() / 2);
				convertView.addChild(bg, -2);
			}
		}
		return convertView;
	}

	/**
	 * mMKScrollView is set by the scroll view's setAdapter, which must come before any tap. The
	 * position indexes nodeCache, which holds views in adapter order.
	 */
	public void onClick(int position) {
		owner.onItemClick(position, mMKScrollView.nodeCache.get(position));
	}
}
