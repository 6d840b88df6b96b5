/*
 * Receives the analytics broadcasts and sends the work to background threads. A broadcast with the
 * cache flag posts the whole stored file when a network is up. Any other broadcast carries one
 * event: with a network it is stamped with an estimated server time and posted, and if there is no
 * network or the post fails, it is appended to the cache file as one line.
 */
package com.common.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * AnalyticsReceiver
 */
public class AnalyticsReceiver extends BroadcastReceiver{

	public static final String STR_ANALYTICSRECEIVER = "com.common.analytics.receiver";
	public static final String STR_ANALYTICSSHAR = "AnalyticsShar";
	public static final String STR_ANALYTICS_TIMEOFFSET = "Analytics_timeOffset";
	public static final String STR_ISCACHE = "isCache";
	
	private Context context;
	/**
	 * -1 means the offset is not known yet; it is looked up on the first event sent through this
	 * receiver instance and kept for later ones.
	 */
	private long timeOffset = -1;

	@Override
	public void onReceive(Context context, Intent intent){
		this.context =  context;
		
		boolean isCache = intent.getBooleanExtra(STR_ISCACHE, false);
		if(isCache){
			if(AnalyticsUtils.checkNetwork(context))
				new Thread(new CacheThread()).start();
		} else {
			AnalyticsBean data = (AnalyticsBean)intent.getSerializableExtra("data");
			sendAnalyticsData(data);			
		}
	}
	
	public void sendAnalyticsData(AnalyticsBean data){
		if(AnalyticsUtils.checkNetwork(context))
			new Thread(new AnalyticsThread(data)).start();
		else{
       	 	// The trailing separator keeps each event on its own line, which is how
       	 	// sendAndClearAnalytics reads the file back.
       	 	String strData = data.toString() + System.getProperties().getProperty("line.separator");
			AnalyticsUtils.cacheAnalytics(context, strData);
			Log.w("Analytics", "==>>Send data failed,Network disabled!");
		}	
	}
	
	/**
	 * CacheThread
	 */
	class CacheThread implements Runnable {
		
		public CacheThread(){
		    
		}
		
		public void run(){
			Log.i("", "================>CacheThread");
			// Runs off the main thread because it reads a file and makes a network request.
			AnalyticsUtils.sendAndClearAnalytics(context, AnalyticsUtils.getAnalyticsUrl(context));
		}
	}
	
	/**
	 * AnalyticsThread
	 */
	class AnalyticsThread implements Runnable {
		private AnalyticsBean data;
		
		public AnalyticsThread(AnalyticsBean data){
		    this.data = data;
		}
		
		public void run(){
			String url = AnalyticsUtils.getAnalyticsUrl(context);
			
			// A 0 from getNetTime means no server date was obtained, so the last offset saved in
			// preferences is used, or -1 if none was ever saved.
			if(timeOffset == -1){
				long netTime = AnalyticsUtils.getNetTime(url);
				if(netTime == 0) {
					timeOffset =  context.getSharedPreferences(STR_ANALYTICSSHAR, Context.MODE_PRIVATE).getLong(STR_ANALYTICS_TIMEOFFSET, -1);
				}else {
					// Example: local clock 1,000,500 and server date 1,000,000 give an offset of
					// 500, so events are stamped with local time minus 500. The offset is saved
					// for runs where the server cannot be reached.
					timeOffset = System.currentTimeMillis() - netTime;
					context.getSharedPreferences(STR_ANALYTICSSHAR, Context.MODE_PRIVATE).edit().putLong(STR_ANALYTICS_TIMEOFFSET, timeOffset).commit();
				}
			}
			// With no offset from the server or from preferences, the server time is sent as 0.
			if(timeOffset != -1)
				data.setServerTime(System.currentTimeMillis() - timeOffset);
			else
				data.setServerTime(0);
			
       	 	String strData = data.toString() + System.getProperties().getProperty("line.separator");
			   
        	// A failed post keeps the event in the cache so the next flush can retry it.
        	boolean result = AnalyticsUtils.sendDataByPost(url, strData);
        	if(!result)
        		AnalyticsUtils.cacheAnalytics(context, strData);
		}
	}
	
}
