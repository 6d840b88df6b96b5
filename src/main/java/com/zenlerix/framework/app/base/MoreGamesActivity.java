package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenlerix.framework.R;
import com.zenlerix.framework.widget.MyProgressDialog;

public class MoreGamesActivity extends Activity {

    private WebView mWebView;
    /**
     * Set only inside onCreateDialog, so it stays null until the first showDialog(PROGRESS_ID).
     * The null checks in onPause and onPageFinished rely on that.
     */
    private Dialog mProgressDialog;
    private ProgressBar title_progress;
        private ImageView titleImage;
        private ImageView titlebg;


    private static final String TAG = "MoreGamesActivity";
    /**
     * Dialog id shared by showDialog, dismissDialog and onCreateDialog. The platform creates the
     * dialog once for this id and reuses it after that.
     */
    private static final int PROGRESS_ID = 1;

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_game);
        mWebView = findViewById(R.id.more_game_view);
	 mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
         title_progress = findViewById(R.id.title_progress);
         titleImage=findViewById(R.id.MoreGame_imageView_logo);
         titlebg=findViewById(R.id.MoreGame_imageView_top_bg);
         // Must run after both header ImageViews are looked up, because setTitleImage writes
         // straight into them.
         setTitleImage();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginsEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
        	settings.setPluginState(WebSettings.PluginState.ON);
        }
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // When PackageManager can't read the package info, moreGames returns null and that null is
        // what gets passed here.
        mWebView.loadUrl(moreGames());
        mWebView.setWebViewClient(new VedioWebViewClient());
        
	}
	
    /**
     * Static builder that moreGames reuses to assemble strings. Every instance shares it, so each
     * use starts with cleanStringCache.
     */
    protected static StringBuilder Cache_StringBuilder = new StringBuilder();
    
    protected static void cleanStringCache(){
    	Cache_StringBuilder.delete(0, Cache_StringBuilder.length());
    }
    
    
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
        // Dismisses only when the dialog exists and is showing, so pausing before any page has
        // started does nothing here.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.dismissDialog(PROGRESS_ID);
        }
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when there is nothing
        // left to go back to. Returning true marks the key as handled in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {

                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case PROGRESS_ID:
                // Builds the waiting dialog and also keeps it in mProgressDialog, so the page
                // callbacks can check whether it is showing.
                dialog = this.mProgressDialog = MyProgressDialog.showProgressDialog(this, getString(R.string.progress_dialog_waiting));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }
    
    
    /**
     * Sends link clicks to the right place and mirrors page loading in the progress dialog and the
     * title spinner.
     */
    private class VedioWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(BaseApplication.DEBUG_INFO){
            	Log.i(TAG,"url: " + url);
            }
            
            // A null url returns false, which leaves the WebView to handle it. Any non-null url is
            // handled here and returns true.
            boolean returned = false;
            if (url != null) {
                // Store links open in whatever app answers an ACTION_VIEW intent. Every other url
                // loads inside this same WebView.
                if (url.startsWith("market://")) {
                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                	view.getContext().startActivity(intent);
                } else {
                	view.loadUrl(url);
                }
                returned = true;
            }
            
            return returned;
        }

        
        @Override
        public void onPageFinished(WebView view, String url) {
        	if(MoreGamesActivity.this.mProgressDialog != null && MoreGamesActivity.this.mProgressDialog.isShowing()){
            	MoreGamesActivity.this.dismissDialog(PROGRESS_ID);	
        	}
        	title_progress.setVisibility(View.GONE);
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// While the activity is finishing, neither the dialog nor the spinner is shown for a
        	// page that starts.
        	if(!MoreGamesActivity.this.isFinishing()){
        		MoreGamesActivity.this.showDialog(PROGRESS_ID);
        		title_progress.setVisibility(View.VISIBLE);
        	}
        }
    }
    
    
     private void setTitleImage() {
     
     // Only the listed values change the header. Any other value keeps the images that the layout
     // sets.
     switch (BaseApplication.VERSION) {
        case 2:
            titleImage.setImageResource(R.drawable.tty_logo);
            titlebg.setImageResource(R.drawable.tty_top_bar_bg);
            break;
        case 3:
            titleImage.setImageResource(R.drawable.makerlogo);
            titlebg.setImageResource(R.drawable.maker_top_bg);
            break;
        case 4:
            titleImage.setImageResource(R.drawable.shake_logo);
            titlebg.setImageResource(R.drawable.shake_top_bg);
            break;
        case 5:
            titleImage.setImageResource(R.drawable.jjl_logo);
            titlebg.setImageResource(R.drawable.jjl_top_bg);
            break;
        case 6:
            titleImage.setImageResource(R.drawable.fm_logo);
            titlebg.setImageResource(R.drawable.fm_log_bg);
            break;
        case 7:
            titleImage.setImageResource(R.drawable.bh_logo);
            titlebg.setImageResource(R.drawable.bh_top_bg);
            break;
        case 8:
            titleImage.setImageResource(R.drawable.mc_logo);
            titlebg.setImageResource(R.drawable.mc_logo_bg);
            break;
        case 9:
            titleImage.setImageResource(R.drawable.kf_logo);
            titlebg.setImageResource(R.drawable.kf_logo_bg);
            break;
        case 16:
            titleImage.setImageResource(R.drawable.logo_cupcakekidsinc);
            titlebg.setImageResource(R.drawable.bg_cupcakekidsinc);
            break;
        case 17:
             titleImage.setImageResource(R.drawable.logo_frozen);
             titlebg.setImageResource(R.drawable.bg_frozen);
             break;
     }

     }
     
     
     /**
      * Returns the more-games address, or null when PackageManager can't find this package.
      */
     private String moreGames(){
    	 
    	 PackageInfo pi = null;
    	 PackageManager pm = getApplicationContext().getPackageManager();
    	 
    	 try {
    		 pi = pm.getPackageInfo(this.getPackageName(), 0);
    	 } catch (PackageManager.NameNotFoundException e) {
    		 e.printStackTrace();
    	 }
    	 
    	 String url = null;
    	 if(pi != null){
    		 
    		 cleanStringCache();
    		 Cache_StringBuilder.append(pi.packageName);
    		 
    		 int first_p = Cache_StringBuilder.indexOf(".");
    		 int last_p = Cache_StringBuilder.lastIndexOf(".");
    		 
    		 String studio = Cache_StringBuilder.substring(first_p+1, last_p);
    		 String game = Cache_StringBuilder.substring(last_p+1);
    		 // Spaces in the model name become underscores before it goes into the query string.
    		 String model = android.os.Build.MODEL.replace(" ", "_");
    		 
    		 // Cleared again because studio and game have already been copied out and the builder
    		 // is reused to build the URL.
    		 cleanStringCache();
    		 
    		 Cache_StringBuilder.append("http://services.")
    		 .append(studio).append(".com/more/").append(game).append("/")
    		 .append(getResources().getConfiguration().locale.getLanguage()).append("/")
    		 .append(Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID)).append("/")
    		 .append("?model=").append(model).append("&sysVer=").append(android.os.Build.VERSION.RELEASE)
    		 .append("&bundleVer=").append(pi.versionName).append("&bundleID=").append(pi.packageName)
    		 .append("&platform=").append(BaseApplication.PLATFORM);
    		
    		 if(BaseApplication.DEBUG_INFO) {
    			 Log.i(TAG,"index url: " + Cache_StringBuilder.toString());
    		 }
    		 url =  Cache_StringBuilder.toString();
    	 }
    	 
    	 return url;
     }
}
