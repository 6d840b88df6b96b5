package com.zenlerix.framework.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The framework's waiting dialog.
 */
public class MyProgressDialog {

	/**
	 * No instances; only the static factory is used.
	 */
	private MyProgressDialog() {
	}

	/**
	 * Builds an indeterminate, cancelable progress dialog; the caller shows it.
	 * @param context the activity it belongs to
	 * @param message the text shown beside the spinner
	 */
	public static Dialog showProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(true);
		// Cancelable, so the back key can dismiss it before the caller does.
		dialog.setCancelable(true);
		dialog.setMessage(message);
		return dialog;
	}
}
