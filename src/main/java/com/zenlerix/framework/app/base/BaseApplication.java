package com.zenlerix.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide settings of the framework. Each value is kept once, here, and the game reads and
 * writes it through its own Application subclass.
 */
public class BaseApplication extends Application {
	/** Turns the framework's logging on; it also puts Analytics into debug mode. */
	public static boolean DEBUG_INFO = false;
	/**
	 * Static, so every class can read these without a context.
	 */
	public static int PLATFORM;
	public static int VERSION;
	public static String appPackageName;
	public static boolean IS_HAVE_IAP;
	public static int THUMBNAIL_IMAGE_WIDTH;
	public static int THUMBNAIL_IMAGE_HEIGHT;
	/** The size every layer is laid out in; the engine scales it to the screen. */
	public static final float BASE_WIDTH = 480f;
	/**
	 * Together with BASE_WIDTH, this is the 480x800 base size BaseActivity gives the Director.
	 */
	public static final float BASE_HEIGHT = 800f;
	/** Category name to its icon textures, filled while the home screen loads. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<String, ArrayList<Texture2D>>();
	/** Height of the banner, in base units, that sprites registered for it move up by. */
	public static int AD_HEIGHT;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, so the name is set before the game reads
		// it.
		appPackageName = getPackageName();
	}
}
