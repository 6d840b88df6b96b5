/*
 * Static helpers for the analytics code: hashed device and session ids, cleanup of strings before
 * they go into records, a time-zone label, the upload URL taken from manifest meta-data, an HTTP
 * date lookup and a POST upload. The event cache is one append-only file in the app's cache
 * directory. cacheAnalytics and sendAndClearAnalytics are both static synchronized, so they lock
 * the same class object, and an append never interleaves with reading, posting and deleting the
 * file.
 */
package com.common.android.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AnalyticsUtils
 */
public class AnalyticsUtils 
{
	public static final String STR_DOMAIN = "studioService";
	
	/**
	 * UDID Generator
     * @param context object
     * @return UDID Generator
	 */
    public static String getUDID(Context context)
    {
    	// String concatenation turns a missing MAC or Android id into the text "null", so the hash
    	// is still computed.
    	String str_udid = getWifiMAC(context) + getAndroidId(context);
    	return SHA1(str_udid);
    }
    
    /**
     * MEID Generator
     * @param context object
     * @return MEID
     */
    public static String getMEID(Context context)
    {
    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	return tm.getDeviceId();
    }
    
    /**
     * Wifi Mac Generator
     * @param context object
     * @return mac
     */
    public static String getWifiMAC(Context context) {
	    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
	    return (info != null ? info.getMacAddress() : null);
    } 

    /**
     * Android ID Generator
     * @param context object
     * @return android id
     */
    public static String getAndroidId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
    }
    
    public static String getSessionId(Context context, String packagename)
    {
    	// Including the current time gives each call a different id even on the same device.
    	String str_session = packagename + System.currentTimeMillis() + getUDID(context);
    	
    	return SHA1(str_session);
    }
    
    /**
     * SHA1(String) 
     * @param srcString
     * @return dstString
     */
    public static String SHA1(String srcString) 
    {
    	String dstString = null;
    	try {
    		MessageDigest md = MessageDigest.getInstance("SHA-1");
    		// Uses the platform default charset; the digest is 20 bytes, so the hex result is 40
    		// characters.
    		md.update(srcString.getBytes());
    		dstString = bytes2Hex(md.digest());
    	} catch (NoSuchAlgorithmException e) {
    		e.printStackTrace();
    	}

    	// Null only if the runtime has no SHA-1 provider.
    	return dstString;
    }
    
    /**
     * Lowercase hex string of the given bytes, two digits per byte
     */
    public static String bytes2Hex(byte[] bts) 
    {
    	String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// Masking with 0xFF makes the byte unsigned: -1 becomes "ff" and 10 becomes "a".
			tmp = Integer.toHexString(bts[i] & 0xFF);
			// Pads one-digit values, so 10 becomes "0a" and each byte always adds exactly two
			// characters.
			if(tmp.length() == 1)
				des += "0";

			des += tmp;
		}
		return des;
	}
    
    /**
     * Get install time of current application
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
	public static long getInstallationTime(Context context) 
    {
    	final int version = Build.VERSION.SDK_INT;
		// Stays 0 on older API levels or when the package lookup fails.
		long installationDate = 0;
		try {
			PackageManager pm = context.getPackageManager();
		    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		    if(version > Build.VERSION_CODES.FROYO)  // firstInstallTime only exists on newer API levels
		    	installationDate = packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return installationDate;
    }
    

	/**
	 * replaceSpecialSign
	 * @param str
	 * @return
	 */
	public static String replaceSpecialSign(String str)
	{
		String dest = "";
        if (str != null)
        {
            // Any run of whitespace is removed; null input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            String noSpace = m.replaceAll("");
            
            // Quotes, dots and commas become underscores, so "en_US.UTF-8" becomes "en_US_UTF-8".
            Pattern p2 = Pattern.compile("\"|'|\\.|,");
            Matcher m2 = p2.matcher(noSpace);
            dest = m2.replaceAll("_");
        }
        return dest;
	}
	
	/**
	 * replaceSpecialSign2
	 * @param str
	 * @return
	 */
	public static String replaceSpecialSign2(String str)
	{
		String dest = "";
        if (str != null)
        {
            // Same whitespace removal as replaceSpecialSign, but punctuation is kept.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
	}
	
	/**
	 * getTimeZoneStr
	 * @return
	 */
	public static String getTimeZoneStr(){
		// The raw offset leaves out daylight saving. Integer division gives whole hours.
		int hours = TimeZone.getDefault().getRawOffset() / 3600000;
		int minutes = Math.abs(TimeZone.getDefault().getRawOffset() % 3600000);
		// The leftover milliseconds are turned into minutes: for UTC+5:30 the raw offset is
		// 19,800,000, leaving 1,800,000, which gives 30 and the label "+5:30".
		minutes = (int)(minutes / 3600000f * 60f);
		
		// Negative hours print their own minus sign, so UTC-3 gives "-3:00"; hours are not
		// zero-padded.
		return (hours < 0 ? "" : "+") + hours + ":" + (minutes == 0 ? "00" : minutes + "");
	}
	
	/**
	 * copyAnalyticsBean
	 * @param src
	 * @param target
	 */
	public static void copyAnalyticsBean(AnalyticsBean src, AnalyticsBean target)
	{
		// Copies the twelve shared attributes only; event name, value, event time and server time
		// are left for the caller to set. A null on either side copies nothing.
		if(src != null && target != null){
			target.setAppVersion(src.getAppVersion());
			target.setBuddleId(src.getBuddleId());
			target.setCarrier(src.getCarrier());
			target.setCountry(src.getCountry());
			target.setDeviceModel(src.getDeviceModel());
			target.setFirmwareVersion(src.getFirmwareVersion());
			target.setInstall_time(src.getInstall_time());
			target.setLanguage(src.getLanguage());
			target.setPlatform(src.getPlatform());
			target.setSessionId(src.getSessionId());
			target.setTimeZone(src.getTimeZone());
			target.setUDID(src.getUDID());
		}
	}
	
	/**
	 * getAnalyticsUrl
	 * @param context
	 * @return
	 */
	public static String getAnalyticsUrl(Context context){
		String url = "";
		
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the meta-data key is absent the result starts with "null", and with no meta-data at
			// all it has no host; either way getNetTime and the post then fail.
			if (ai.metaData != null)
				url = ai.metaData.getString(STR_DOMAIN);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Analytics", "Get domain Failed");
		}
		
		return url + "/analytics/csv_merge/upload/v1.5/";
	}
	
	/**
	 * getNetTime 
	 * @param strUrl
	 * @return
	 */
	public static long getNetTime(String strUrl){
		// Returns 0 when the URL is malformed, the connection fails or the response has no Date
		// header; the receiver reads 0 as "no server time".
		long netTime = 0; 
        try { 
            URL url = new URL(strUrl);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection(); 
            uc.connect(); 
            netTime= uc.getDate(); 
            uc.disconnect();
        } catch (MalformedURLException e) { 
            
        } catch (IOException e) { 
            
        } 
        return netTime;
	}
	
    /**
     * sendDataByPost
     * @param strUrl
     * @param data
     * @return result; true when there is nothing to send
     */
    public static boolean sendDataByPost(String strUrl, String data){
        // Empty input counts as success, so an empty cache file is deleted rather than kept
        // forever.
        if (strUrl == null || strUrl.length() < 1 || data==null || data.length() < 1)
            return true;
        
        boolean flag = false;
        
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        HttpURLConnection httpConn = null;
        try {
        	URL url = new URL(strUrl);
        	httpConn = (HttpURLConnection) url.openConnection();
        	httpConn.setRequestProperty("Accept", "*/*");
        	httpConn.setRequestProperty("Connection", "Keep-Alive");
        	httpConn.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)");
        	httpConn.setDoInput(true);
        	// Writing to the output stream makes HttpURLConnection send the request as a POST.
        	httpConn.setDoOutput(true);

        	out = new PrintWriter(httpConn.getOutputStream());
        	out.write(data);
        	out.flush();

        	in = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
        	String line;
        	while ((line = in.readLine()) != null)
        		result += line + "\r\n";

        	// The response body has already been read by this point; only a 200 status counts as
        	// success.
        	if(httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
        		flag = true;
        	else
        		flag = false;
        } catch (Exception e) {
        	e.printStackTrace();
        	flag = false;
        	// An error answer is left unread, so drop the connection rather than hold its socket.
        	if (httpConn != null)
        		httpConn.disconnect();
        } finally {
        	try {
        		if (out != null)
        			out.close();
        		in.close();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        } 
        return flag;
    }
    
	/**
	 * cacheAnalytics
	 * @param context
	 * @param data
	 */
	public synchronized static void cacheAnalytics(Context context, String data)
	{
    	// The file path is fixed, and sendAndClearAnalytics reads from the same path.
    	File file = context.getCacheDir();
    	String cacheFilePath = file.getAbsolutePath() + File.separator + "AnalyticsCache.txt";
		File cacheFile = new File(cacheFilePath);
		if(!cacheFile.exists()){
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// Opened in append mode so earlier cached lines are kept.
			FileOutputStream stream = new FileOutputStream(cacheFile, true);
			OutputStreamWriter osw = new OutputStreamWriter(stream, "UTF-8");
			
			osw.write(data);
			osw.flush();
			
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * sendAndClearAnalytics
	 * @param context
	 * @param url
	 */
	public synchronized static void sendAndClearAnalytics(Context context, String url){
    	File file = context.getCacheDir();
    	String cacheFilePath = file.getAbsolutePath() + File.separator + "AnalyticsCache.txt";
		File cacheFile = new File(cacheFilePath);
		String analytics = "";
		// With no cache file there is nothing to send and nothing happens.
		if(cacheFile.exists()){
			try {
				FileInputStream inStream = new FileInputStream(cacheFile);
				InputStreamReader isr = new InputStreamReader(inStream, "UTF-8");
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				// readLine drops the separators, so each one is added back and the upload body
				// keeps one event per line.
				while((line = br.readLine()) != null){
					analytics += line;
					analytics += System.getProperty("line.separator");
				}
				  
				isr.close();
				inStream.close();
				
				// All cached events go in one request; the file is deleted only after a successful
				// post, so a failure leaves it for the next flush.
				boolean flag = sendDataByPost(url, analytics);
				if(flag)
					cacheFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
				
				Log.e("Analytics", "==>>Read cache data failed!");
			}
		}
	}
    
	public static boolean checkNetwork(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
