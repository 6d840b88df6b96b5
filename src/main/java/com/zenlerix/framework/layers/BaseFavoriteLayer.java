package com.zenlerix.framework.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.zenlerix.framework.widget.MKFavoriteAdapter;
import com.zenlerix.framework.widget.MKGridView;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved pictures, as thumbnails in a grid over a translucent colour; a tap shows one in the
 * pop layer with the buttons whose paths are set. The layer takes every touch it lies over.
 */
public abstract class BaseFavoriteLayer extends BaseLayer {
	/**
	 * Under the app's private files folder, so the pictures go when the app is removed.
	 */
	private static final String FOLDER = "favorites";

	protected MKGridView mGridView;
	protected MKFavoriteAdapter adapter;
	/** The thumbnails, in the order of the picture files. */
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected Layer bottomLayer;
	protected PopLayer popLayer;
	protected String[] btnPaths;
	protected float[] pointX;
	protected float[] pointY;
	/** email subject, email text, delete title, delete question, saved, save failed. */
	protected String[] texts;
	protected String editPath;
	protected float[] editPoint;
	protected final WYColor4B color;
	private final ArrayList<File> files = new ArrayList<File>();
	private int currentPosition = -1;

	public BaseFavoriteLayer(WYColor4B color) {
		this.color = color;
		// Touch must be on for wyTouchesBegan to take the touches.
		setTouchEnabled(true);
		// Runs before any subclass field initialiser. A value set here is overwritten if the
		// subclass also initialises that field.
		initNecessaryInfo();
		bottomLayer = Layer.make();
		addChild(bottomLayer, 1);
		mGridView = new MKGridView();
		// null when the folder does not exist yet, for example before the first save.
		File[] saved = getFavoriteFolder(context).listFiles();
		if (saved != null) {
			// Sorted by name, so time-stamped pictures come oldest first.
			Arrays.sort(saved);
			for (File file : saved) {
				Bitmap picture = BitmapFactory.decodeFile(file.getPath());
				// files and texs grow together. Index i means the same picture in both, and
				// onItemClick and deletePicture rely on that.
				files.add(file);
				texs.add(Texture2D.make(Bitmap.createScaledBitmap(picture,
						BaseApplication.THUMBNAIL_IMAGE_WIDTH, BaseApplication.THUMBNAIL_IMAGE_HEIGHT, true)));
			}
		}
	}

	/** Where the saved pictures are kept. */
	public static File getFavoriteFolder(Context context) {
		return new File(context.getFilesDir(), FOLDER);
	}

	/** Shows the tapped picture in the pop layer. */
	public void onItemClick(int position, Button convertView) {
		currentPosition = position;
		// The full picture is read again from its file; the thumbnail is not used.
		popLayer.showPicture(Texture2D.make(BitmapFactory.decodeFile(files.get(position).getPath())));
		popLayer.setVisible(true);
		bottomLayer.setEnabled(false);
	}

	/** Asks before deleting the shown picture. */
	public void showDeleteDialog() {
		Dialog dialog = MKDialogFactory.getInstance().createDialog(texts[2], texts[3]);
		// deletePicture is called by name, so renaming it breaks the dialog.
		dialog.addButton(btnYes, labelOk, new TargetSelector(this, "deletePicture", null));
		dialog.addButton(btnNo, labelCancel, null);
		dialog.show(true);
	}

	/** Deletes the shown picture and lists the rest. */
	public void deletePicture() {
		// Both lists lose the same index, so they stay aligned.
		files.remove(currentPosition).delete();
		texs.remove(currentPosition);
		// Setting the adapter again makes the grid show the shorter list.
		mGridView.setAdapter(adapter);
		popLayer.setVisible(false);
		mGridView.setVisible(true);
		bottomLayer.setEnabled(true);
	}

	/** Takes the touches the layer's own nodes leave, so nothing under it reacts. */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		resume(false);
	}

	public abstract void initNecessaryInfo();
}
