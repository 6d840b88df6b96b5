package com.zenlerix.framework.layers;

import com.wiyun.engine.nodes.Label;

/**
 * One step of making, shown in the operate layer. It ends with OperateEnd (another step follows)
 * or OperateEndToDecoration (decorating follows); End is called when it leaves.
 */
public abstract class StepLayer extends BaseLayer {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer mOperateParent) {
		this.mOperateParent = mOperateParent;
		// A one-space label, so the yes button of a step's dialog has a label.
		labelOk = Label.make(" ");
	}

	/**
	 * This only shows the next button; the step changes when the user taps it.
	 */
	public void OperateEnd(StepLayer next) {
		mOperateParent.stepEnd(next);
	}

	public void OperateEndToDecoration(BaseDecorationLayer layer) {
		mOperateParent.stepEndToDecoration(layer);
	}

	public abstract void End();
}
