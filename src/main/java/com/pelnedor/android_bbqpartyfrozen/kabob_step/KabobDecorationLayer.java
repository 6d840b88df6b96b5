/*
 * Third kabob step: redraws the plate and stick, rebuilds each flavor from step two as its cooked
 * image turned upright on the stick, and lets the player add candy, fruit or a background from the
 * category grid. Flavor sprites go into the inherited eatSpriteContainer, while candy and fruit go
 * into decorLayer and are limited to the stick's world bounding box held in rect. The chosen
 * background path is kept in bgPath, and next() passes eatSpriteContainer and bgPath to a new
 * KabobEatLayer.
 */
package com.pelnedor.android_bbqpartyfrozen.kabob_step;

import com.pelnedor.android_bbqpartyfrozen.layer.DecorationLayer;
import com.pelnedor.android_bbqpartyfrozen.util.SpriteInform;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 第三步  根据第二部烧烤出来的效果
 * 添加装饰等操作 
 *
 */
public class KabobDecorationLayer extends DecorationLayer {
	
	private String spritePath = "images/kabob/";
	private MKSprite plateSprite;		// 盘子
	private MKSprite stickSprite;		// 肉串
	private WYRect rect;  
	private ArrayList<SpriteInform> list;
	/**
	 * One slot per SpriteInform in list; the constructor sizes it before initChildLayer fills it.
	 */
	private MKSprite[] flavorSprite;// 装饰在肉串上的用的sprite
	
	/**
	 * 初始化 
	 * @param list  烤好的口味信息
	 */
	public KabobDecorationLayer(ArrayList<SpriteInform> list){
		this.list = list;
		flavorSprite = new MKSprite[list.size()];
		initChildLayer();
	}

	/**
	 * 初始化
	 */
	private void initChildLayer() {
		
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture("images/makes/kabob/kabob_plate1.png", cacheList));
		plateSprite.setPosition(240f, 350f);
		addChild(plateSprite, 1);
		
		stickSprite = new MKSprite(mTextureManagerUtil.createTexture("images/makes/kabob/kabob_club1.png", cacheList));
		stickSprite.setPosition(240f, 350f);
		addChild(stickSprite, 2);
		// Read after the stick is positioned, so the limit rect for candy and fruit covers the
		// stick where it is actually drawn.
		rect = stickSprite.getBoundingBoxRelativeToWorld(); 
		for(int i = 0; i < list.size(); i++) {
			// whichChoose holds the flavor icon index from step one, so index 4 loads
			// images/kabob/kabob4.png, the cooked image that step two also shows.
			flavorSprite[i] = new MKSprite(mTextureManagerUtil.createTexture(spritePath + "kabob" + list.get(i).getWhichChoose() + ".png", cacheList));
			// X and Y are swapped, matching the 90 degree rotation, so the stick reads vertically
			// here; e.g. a step-one point (240, 170) becomes (240, 385).
			flavorSprite[i].setPosition(70 + list.get(i).getPosY(), list.get(i).getPosX() + 145);		
			flavorSprite[i].setRotation(90f);
			eatSpriteContainer.addChild(flavorSprite[i], 5);
		}
	}

	@Override
	public void onGridViweItemClick(int position, String keyName) {
		super.onGridViweItemClick(position, keyName);
		
		// Default asset name: for example, candy with position 3 gives images/candy/candy3.png.
		// The backgrounds branch replaces it, and keys other than the three categories add nothing
		// here.
		String path = "images/" + keyName + "/" + keyName + position + ".png";
		
		if(keyName.equals("candy")) {  // 糖果时才用
			MKRectLimitSprite candySprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, cacheList), rect, false);
			candySprite.setPosition(240f, 350f);
			decorLayer.addChild(candySprite, 5);
		}
		else if(keyName.equals("backgrounds")) {
			path = "images/" + keyName + "/ui02_" + keyName + position + ".jpg";
			// Saved so next() can pass the chosen background on to the eat layer.
			bgPath = path;
			bgSprite.setTexture(mTextureManagerUtil.createTexture(path, cacheList));
		}
		else if(keyName.equals("fruit")) {
			MKRectLimitSprite fruitSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, cacheList), rect, false);
			fruitSprite.setPosition(240f, 350f);
			decorLayer.addChild(fruitSprite, 5);
		}
	}

	@Override
	public void next() {
		super.next();
		Texture2D eatShape = Texture2D.make("images/ui/eat.png").autoRelease();
		KabobEatLayer eatLayer = new KabobEatLayer(eatSpriteContainer, eatShape, null, bgPath);
		gameScene.addLayer(eatLayer, false);
		eatLayer.setGameScene(gameScene);
	}

	@Override
	public void initIconInfor() {
		mCategoriesNames = new String[]{"candy", "fruit", "backgrounds"};
		// The three arrays are parallel: items[i] and itemChoosed[i] are the normal and
		// highlighted icons for mCategoriesNames[i], whose names must match the keys tested in
		// onGridViweItemClick.
		items = new String[]{path+"ui02_candy.png", path+"ui02_sticks.png", path+"ui02_backgeround.png"};
		itemChoosed = new String[]{path+"ui02_candy_h.png", path+"ui02_sticks_h.png", path+"ui02_backgeround_h.png"};
	}

}
