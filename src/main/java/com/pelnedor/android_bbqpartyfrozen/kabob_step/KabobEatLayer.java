/*
 * Final eating screen for the kabob. The superclass receives the decorated sprite container, the
 * bite shape and the background path. This class adds a hint sprite and redraws the plate and
 * stick at the same (240, 350) position used in the decoration step.
 */
package com.pelnedor.android_bbqpartyfrozen.kabob_step;

import com.pelnedor.android_bbqpartyfrozen.layer.EatLayer;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * 第四步：最终大啃界面
 *
 */
public class KabobEatLayer extends EatLayer {
	
	private MKSprite plateSprite;		// 盘子
	private MKSprite stickSprite;		// 肉串

	public KabobEatLayer(Sprite eatSprite, Texture2D eatShape,
			ArrayList<EatSpriteInfo> decorationSprites, String bgPath) {
		super(eatSprite, eatShape, decorationSprites, bgPath);
		initChildLayer();
	}

	/**
	 * 初始化控件 
	 */
	private void initChildLayer() {
		
		MKSprite tap = new MKSprite(mTextureManagerUtil.createTexture("images/ui/tte.png", cacheList));
		tap.setPosition(240f, 700f);
		bottomLayer.addChild(tap, 20); 
		// The hint waits 1.2 s and then slides 500 to the left over 0.5 s, moving from x 240 to x
		// -260.
		tap.runAction(Sequence.make(DelayTime.make(1.2f), MoveBy.make(0.5f, -500f, 0f)));
		
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture("images/makes/kabob/kabob_plate1.png", cacheList));
		plateSprite.setPosition(240f, 350f);
		addChild(plateSprite, 1);
		
		stickSprite = new MKSprite(mTextureManagerUtil.createTexture("images/makes/kabob/kabob_club1.png", cacheList));
		stickSprite.setPosition(240f, 350f);
		addChild(stickSprite, 2);
		
	}

}
