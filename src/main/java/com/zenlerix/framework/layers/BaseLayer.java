package com.zenlerix.framework.layers;

import android.app.Activity;
import android.content.Context;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Audio;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

/**
 * What every screen layer of the framework shares: the context, audio and textures, the dialog
 * buttons, and the resume, pause and back calls the activity passes on to the layer on top.
 */
public abstract class BaseLayer extends Layer {
	/** Restart: the yes button goes back to the home scene. */
	public static final int DIALOG_RESTART = 1;
	/** Reset: the yes button calls reset(). */
	public static final int DIALOG_RESET = 2;

	protected Context context;
	protected Audio mAudio;
	protected TextureManagerUtil mTextureManagerUtil;
	/**
	 * These stay null unless a subclass sets them, as StepLayer does for labelOk.
	 */
	protected Label labelOk;
	protected Label labelCancel;
	/** The OK, yes and no button pictures that dialogs of the layer show. */
	protected Node btnOk;
	protected Node btnYes;
	protected Node btnNo;

	protected BaseLayer() {
		// The director's context must be an Activity, or the cast fails. Layers can only be built
		// once the director has its context.
		context = Director.getInstance().getContext();
		mAudio = AndroidAudio.getInstance((Activity) context);
		mTextureManagerUtil = TextureManagerUtil.getInstance();
		// The dialog paths must be set on MKDialogFactory before the first layer is built. Each
		// layer makes its own three button sprites.
		btnOk = Sprite.make(mTextureManagerUtil.createTexture(MKDialogFactory.getInstance().getOkPath(), null));
		btnYes = Sprite.make(mTextureManagerUtil.createTexture(MKDialogFactory.getInstance().getBtnPath(), null));
		btnNo = Sprite.make(mTextureManagerUtil.createTexture(MKDialogFactory.getInstance().getBntCanclePath(), null));
	}

	/**
	 * The layer comes to the front: isShow is true when the activity resumes, false when a scene
	 * change or a new layer brings it in.
	 */
	public void resume(boolean isShow) {
	}

	/** The activity pauses. */
	public void pause() {
	}

	/** The back key; false lets the activity handle it. */
	public boolean onBack() {
		return false;
	}

	/** What the yes button of a reset dialog does. */
	public void reset() {
	}

	/** A yes/no dialog; yes does what type says, no only closes it. */
	public Dialog getDialog(String title, String message, int type) {
		Dialog dialog = MKDialogFactory.getInstance().createDialog(title, message);
		// type is passed back to onDialogYes when yes is tapped. The selector string has to match
		// that method's signature.
		dialog.addButton(btnYes, labelOk, new TargetSelector(this, "onDialogYes(int)", new Object[] {type}));
		dialog.addButton(btnNo, labelCancel, null);
		return dialog;
	}

	public void onDialogYes(int type) {
		// With any other type, yes only closes the dialog.
		if (type == DIALOG_RESTART) {
			BaseActivity.backToHome();
		} else if (type == DIALOG_RESET) {
			reset();
		}
	}
}
