/*
 * First kabob step: the player taps up to five of twelve flavor icons to put random variants of
 * them on the stick, then taps next. Each tap in chooseFlavor fills the next slot of flavorSprites
 * and tags the sprite with the icon index. nextOnClick copies the position, texture and tag of the
 * filled slots into SpriteInform records and hands them to KabobStep2, and End frees the cacheList
 * textures and the select sound.
 */
package com.pelnedor.android_bbqpartyfrozen.kabob_step;

import com.pelnedor.android_bbqpartyfrozen.Application;
import com.pelnedor.android_bbqpartyfrozen.HomeActivity;
import com.pelnedor.android_bbqpartyfrozen.R;
import com.pelnedor.android_bbqpartyfrozen.util.SpriteInform;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Random;

/**
 * 第一步：选择口味制作，原料是肉串，需要点击口味图标，然后
 * 口味才能添加到肉串上去
 *
 */
public class KabobStep1 extends StepLayer {
	
	private Button[] flavor = new Button[12];	// 口味
	private MKSprite deskSprite;		// 桌子
	private MKSprite plateSprite;		// 盘子
	private MKSprite stickSprite;		// 肉串
	private String path = "images/makes/kabob/";
	private String flavorPath = "images/iconlists/icon_kabob/";
	private String spritePath = "images/kabob/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private Button next;
	private Sound select;
	private Random rand;
	/**
	 * Number of flavors added so far, from 0 to 5; slot count-1 of flavorSprites holds the newest
	 * one.
	 */
	private int count = 0;
	private ArrayList<SpriteInform> list = new ArrayList<SpriteInform>();
	private MKRectLimitSprite[] flavorSprites = new MKRectLimitSprite[5];	
	private float[] posX;
	private float[] posY;
	private WYRect rect;
	

	public KabobStep1(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		initLayer();
		
	}
	
	/**
	 * 初始化控件 
	 */
	private void initLayer() {
		// 选择口味的音效
		select = mAudio.newSound("sounds/select.mp3");
		rand = new Random();	
		// Icon i sits at column i % 4 and row i / 4 of a 4-by-3 grid; for example, icon 5 is at
		// (175, 172).
		posX = new float[]{70, 175, 290, 400, 70, 175, 290, 400, 70, 175, 290, 400};
		posY = new float[]{288, 288, 288, 288, 172, 172, 172, 172, 50, 50, 50, 50};
		deskSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"kabob_batten.png", cacheList));
		deskSprite.setPosition(240f, 480f);
		addChild(deskSprite, 1);
		
		for(int i = 0; i < 12; i++) {
			flavor[i] = Button.make(Sprite.make(mTextureManagerUtil.createTexture(flavorPath + "icon_kabob" + i + ".png", cacheList)),
					null, null, null, new TargetSelector(this, "chooseFlavor(int)", new Object[]{i}));
			flavor[i].setPosition(posX[i], posY[i]);
			deskSprite.addChild(flavor[i], 2);
		}
			
		
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"kabob_plate.png", cacheList));
		plateSprite.setPosition(240f, 170f);
		addChild(plateSprite, 1);
		
		stickSprite = new MKSprite(mTextureManagerUtil.createTexture(path+"kabob_club.png", cacheList));
		stickSprite.setPosition(240f, 170f);
		addChild(stickSprite, 2);
		
		// A 330 by 32 strip that starts 40 to the right of the stick's origin; flavor sprites are
		// limited to this rect so they stay along the stick.
		rect = WYRect.make(WYPoint.make(stickSprite.getOriginX() + 40f, stickSprite.getOriginY()), WYSize.make(330f, 32f));
		
		next = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_btn_next.png", cacheList)),
				null, null, null, this, "nextOnClick");
		next.setPosition(420f, 120f);
		addChild(next, 10);
		// Shown by the first chooseFlavor call, so next only appears once a flavor is on the
		// stick.
		next.setVisible(false);
	}
	
	/**
	 * 下一步响应
	 */
	public void nextOnClick() {
		
		// Slots are filled in order, so the first null marks the end of the chosen flavors.
		for(int i = 0; i < 5; i++) {
			if(flavorSprites[i] == null)
				break;
			SpriteInform infor = new SpriteInform();
			infor.setPosX(flavorSprites[i].getPositionX());
			infor.setPosY(flavorSprites[i].getPositionY());
			infor.setTexture(flavorSprites[i].getTexture());
			// The tag is the icon index passed to addChild in chooseFlavor, and later steps use it
			// to load the cooked image.
			infor.setWhichChoose(flavorSprites[i].getTag());
			list.add(infor);
		}		
		OperateEnd(new KabobStep2(mOperateParent, list));
		mOperateParent.btnClick();
	}
	
	/**
	 * 选择口味添加到肉串上去
	 * @param pos 选择的口味位置
	 */
	public void chooseFlavor(int pos) {
		if(count < 5) {
			HomeActivity.playSound(select, Application.voice);
			if(!next.isVisible())
				next.setVisible(true);
			count++;
			// Picks one of three variants, 0 to 2, at random. For example, pos 4 with which 2
			// loads kabob4_2.png, and pos 9 with which 1 loads kabob9_1_0.png.
			int which = rand.nextInt(3);
			String flaPath;
			if(pos != 9) {
				flaPath = spritePath + "kabob" + pos + "_" + which + ".png";
			} else {
				flaPath = spritePath + "kabob" + pos + "_" + which + "_0" + ".png";
			}			
			flavorSprites[count-1] = new MKRectLimitSprite(mTextureManagerUtil.createTexture(flaPath, cacheList), rect, false);
			flavorSprites[count-1].setPosition(240f, 170f);
			addChild(flavorSprites[count-1], 3, pos);
		} else {
			// A sixth tap adds nothing and shows the over_five message instead.
			Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.over_five));
			d.addButton(btnYes, labelOk, null);
			d.show(true);
		}
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		
		if(select != null)
			select.dispose();
	}
}
