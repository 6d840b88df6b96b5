/*
 * Keeps one shared instance that gathers app and device attributes into a base record during
 * setup, then turns each reported event into a copy of that record with its own name, value and
 * time. Records are not sent from here: each event and each request to flush stored events is
 * broadcast as an Intent limited to this app's package, for the receiver to deliver. setup should
 * run before events are reported, since until then the base record is null and events carry only
 * their own fields. In debug mode neither kind of broadcast goes out.
 */
package com.common.android.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

/**
 * Analytics
 */
public class Analytics {

	protected Context context;
	protected int platformCode;
	protected boolean isDebug;
	
	/**
	 * Filled once by setup and copied into every event; the events themselves never write back to
	 * it.
	 */
	protected AnalyticsBean baseData;
    
	protected static Analytics analytics;
	
	Handler handler = new Handler();
	
	/**
	 * constructor
	 * @param context
	 */
	private Analytics(Context context)
    {
    	this.context  = context;
    	isDebug	 = false;
    }

	/**
	 * 获取Analytics实例
	 * @param context
	 * @return
	 */
	public static Analytics getInstance(Context context) {
		// The context is used only on the first call; later calls return the existing instance and
		// ignore their argument.
		if (analytics == null)
			analytics = new Analytics(context);
        return analytics;
    }
  
    /**
     * 初始化Analytics基本数据
     * @param platform
     */
    public void setup(int platform) {   	
    	this.platformCode = platform;
    	// A fresh record on each setup call, so calling setup again also creates a new session id.
    	baseData = new AnalyticsBean();
    	
    	// If any step throws, the fields set before it stay filled and the rest stay unset; the
    	// cache flush below still runs.
    	try {
	    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

	    	baseData.setBuddleId(context.getPackageName());
	    	baseData.setPlatform(platformCode);
	    	baseData.setAppVersion(pi.versionName);
	    	baseData.setUDID(AnalyticsUtils.getUDID(context));			
	    	baseData.setSessionId(AnalyticsUtils.getSessionId(context, context.getPackageName()));
	    	baseData.setCountry(AnalyticsUtils.replaceSpecialSign(Locale.getDefault().getCountry()));
	    	baseData.setDeviceModel(AnalyticsUtils.replaceSpecialSign(Build.MODEL));
	    	baseData.setCarrier(AnalyticsUtils.replaceSpecialSign(tm.getNetworkOperatorName()));
	    	baseData.setFirmwareVersion(Build.VERSION.RELEASE);
	    	baseData.setInstall_time(AnalyticsUtils.getInstallationTime(context));
	    	baseData.setLanguage(AnalyticsUtils.replaceSpecialSign(Locale.getDefault().getLanguage()));
	    	baseData.setEventTime(System.currentTimeMillis());
			baseData.setTimeZone(AnalyticsUtils.replaceSpecialSign(AnalyticsUtils.getTimeZoneStr()));
    	} catch (Exception e) {
    		Log.e("Analytics", "==>>init base data error!");
    	}
    	
    	// Asks the receiver to post events stored while the network was down.
    	sendCacheData();
    }
    
    /**
     * 设置是否调试模式
     * @param mode  true open debug mode,false clear debug mode 
     */
    public void setDebug(boolean mode)
    {
    	this.isDebug = mode;
    }
    
    /**
     * 获取调试模式当前状态
     * @return  true DebugMode is open,false DebugMode is clear
     */
    public boolean getDebugMode()
    {
    	return this.isDebug;
    }

    public void doAnalytics(String name, String value) {
    	AnalyticsBean data = new AnalyticsBean();
    	// copyAnalyticsBean does nothing when baseData is null, so an event reported before setup
    	// goes out with only the name, value and time set below.
    	AnalyticsUtils.copyAnalyticsBean(baseData, data);
    	
    	// Names lose all whitespace and get quotes, dots and commas turned into underscores:
    	// "level.up, now" becomes "level_up_now". Values only lose whitespace.
    	data.setEventName(AnalyticsUtils.replaceSpecialSign(name));
    	data.setEventValue(AnalyticsUtils.replaceSpecialSign2(value));
    	// Set here because the copy does not carry the event time from the base record.
    	data.setEventTime(System.currentTimeMillis());
    	
    	doAnalytics(data);
    }
    
    public void doAnalytics(AnalyticsBean data) {
    	if (!isDebug) {
		    Intent intent = new Intent(AnalyticsReceiver.STR_ANALYTICSRECEIVER);
		    // Limiting the Intent to this package keeps delivery inside the app.
		    intent.setPackage(context.getPackageName());
		    // The record goes as a serializable extra; with no cache flag set, the receiver reads
		    // it as a single event.
		    intent.putExtra("data", data);
	        context.sendBroadcast(intent); 
    	}
    }
    
    public void sendCacheData() {
    	if (!isDebug) {
		    Intent intent = new Intent(AnalyticsReceiver.STR_ANALYTICSRECEIVER);
		    intent.setPackage(context.getPackageName());
		    intent.putExtra(AnalyticsReceiver.STR_ISCACHE, true);
	        context.sendBroadcast(intent); 
    	}
    }
    
    public void distory() {
    	// The next getInstance call builds a new instance, with debug off and no base record until
    	// setup runs again.
    	analytics = null;
    }
    
}
