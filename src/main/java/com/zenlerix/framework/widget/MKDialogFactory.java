package com.zenlerix.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

/**
 * Builds the game's dialogs from the pictures, font, colour and sizes the application sets.
 */
public class MKDialogFactory {
	/**
	 * One shared instance, so setters change every later dialog but none already built.
	 */
	private static final MKDialogFactory instance = new MKDialogFactory();
	private String bgPath;
	private String btnPath;
	private String bntCanclePath;
	private String okPath;
	private WYColor3B dialog_text_color;
	private int dialog_text_width;
	private String dialog_text_style;
	private int dialog_text_size;
	private int label_width;
	private int label_height;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	/** The picture of the yes button. */
	public void setBtnPath(String btnPath) {
		this.btnPath = btnPath;
	}

	public String getBtnPath() {
		return btnPath;
	}

	/** The picture of the no button. */
	public void setBntCanclePath(String bntCanclePath) {
		this.bntCanclePath = bntCanclePath;
	}

	public String getBntCanclePath() {
		return bntCanclePath;
	}

	/** The picture of the OK button. */
	public void setOkPath(String okPath) {
		this.okPath = okPath;
	}

	public String getOkPath() {
		return okPath;
	}

	public void setDialog_text_color(WYColor3B color) {
		this.dialog_text_color = color;
	}

	public void setDialog_text_width(int width) {
		this.dialog_text_width = width;
	}

	/** The font file, under the assets, of the dialog text. */
	public void setDialog_text_style(String fontFile) {
		this.dialog_text_style = fontFile;
	}

	public void setDialog_text_size(int size) {
		this.dialog_text_size = size;
	}

	/** The box the message is laid out in. */
	public void set_label_contents(int width, int height) {
		this.label_width = width;
		this.label_height = height;
	}

	/** A dialog with the title, if any, and the message; the caller adds its buttons. */
	public Dialog createDialog(String title, String message) {
		Dialog dialog = Dialog.make();
		// bgPath must be set before the first dialog.
		dialog.setBackground(Sprite.make(Texture2D.make(bgPath)));
		if (title != null) {
			// The title wraps at dialog_text_width and the message at label_width.
			dialog.setTitle(makeLabel(title, dialog_text_width));
		}
		Label content = makeLabel(message, label_width);
		// Height is at least label_height and width is the text's. Text 40 high with label_height
		// 120 gives 120.
		content.setContentSize(content.getWidth(), Math.max(content.getHeight(), label_height));
		dialog.setContent(content);
		return dialog;
	}

	private Label makeLabel(String text, float lineWidth) {
		// Size, font file and colour are read on every call, so they must be set before the first
		// dialog.
		Label label = Label.make(text, dialog_text_size, dialog_text_style, lineWidth);
		label.setColor(dialog_text_color);
		return label;
	}
}
