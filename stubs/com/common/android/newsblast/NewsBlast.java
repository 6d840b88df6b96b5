// Stand-in for the studio's news-blast promo service, a server-driven pop-up of the studio's news
// that cannot be reached here: it asks no server and shows nothing; it only logs each request.
package com.common.android.newsblast;

import android.app.Activity;
import android.util.Log;

public class NewsBlast {
	private final Activity activity;

	public NewsBlast(Activity activity) {
		this.activity = activity;
	}

	public void doNewsBlast(int platform) {
		Log.i("NewsBlast", "news blast asked for " + activity.getPackageName() + " on platform " + platform);
	}
}
