package com.zenlerix.framework.layers;

import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The layer the making steps run in. When a step ends it shows the next button; btnClick ends the
 * step and puts the next one in its place, or after the last step puts the decoration layer into
 * the game scene.
 */
public abstract class BaseOperateLayer extends BaseLayer {
	protected String bgPath;
	protected String btnPath;
	protected float btnX;
	protected float btnY;
	protected int musicButtonX;
	protected int musicButtonY;
	protected Button isMusicMuteBtn;
	private final Button nextButton;
	private GameScene gameScene;
	private StepLayer currentStep;
	private StepLayer nextStep;
	private BaseDecorationLayer nextDecoration;

	public BaseOperateLayer() {
		// initNecessaryInfo must set bgPath, btnPath, btnX and btnY before they are read below. It
		// runs before the subclass's field initializers.
		initNecessaryInfo();
		MKSprite background = new MKSprite(mTextureManagerUtil.createTexture(bgPath, null));
		background.setAnchor(0, 0);
		addChild(background, 0);
		nextButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture(btnPath, null)), null, null, null, this, "btnClick");
		nextButton.setPosition(btnX, btnY);
		nextButton.setVisible(false);
		// z 10 keeps the button above the steps, which sit at z 1.
		addChild(nextButton, 10);
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step, 1);
	}

	/** The music button, showing on or off; it stays where musicButtonX and musicButtonY put it. */
	public void initMusicButton(Texture2D on, Texture2D off) {
		// No selector is given, so a tap calls nothing on this layer.
		isMusicMuteBtn = Button.make(Sprite.make(on), Sprite.make(off), null, null, (TargetSelector) null);
		isMusicMuteBtn.setPosition(musicButtonX, musicButtonY);
		addChild(isMusicMuteBtn, 10);
	}

	/**
	 * If this is called again before the tap, the earlier next step is replaced.
	 */
	void stepEnd(StepLayer next) {
		nextStep = next;
		nextButton.setVisible(true);
	}

	/**
	 * When a next step is also pending, btnClick takes the step, and the decoration stays pending.
	 */
	void stepEndToDecoration(BaseDecorationLayer layer) {
		nextDecoration = layer;
		nextButton.setVisible(true);
	}

	public void btnClick() {
		nextButton.setVisible(false);
		if (currentStep != null) {
			// End runs while the step is still in the tree, before it is removed.
			currentStep.End();
			removeChild(currentStep, true);
			currentStep = null;
		}
		// With nothing pending, the tap only ends and removes the current step.
		if (nextStep != null) {
			currentStep = nextStep;
			nextStep = null;
			addChild(currentStep, 1);
		} else if (nextDecoration != null) {
			// setGameScene must have run first, because gameScene is used here.
			nextDecoration.gameScene = gameScene;
			// false tells the decoration's resume that a layer change brought it in.
			gameScene.addLayer(nextDecoration, false);
			nextDecoration = null;
			completeAllStep();
		}
	}

	/** Leaving the game ends the step under way. */
	@Override
	public void onExit() {
		super.onExit();
		if (currentStep != null) {
			currentStep.End();
		}
	}

	@Override
	public void resume(boolean isShow) {
		if (currentStep != null) {
			currentStep.resume(isShow);
		}
	}

	@Override
	public void pause() {
		if (currentStep != null) {
			currentStep.pause();
		}
	}

	public abstract void initNecessaryInfo();

	public abstract void completeAllStep();
}
