package com.common.android.analytics;

import java.io.Serializable;

/**
 * One analytics record: the base data of the device and session, plus one event. It goes to the
 * receiver as an intent extra and to the server, or the cache file, as one CSV line.
 */
public class AnalyticsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Text fields are written as they are, without quotes. A comma inside one adds a column and
	 * shifts every later field.
	 */
	private static final String SEPARATOR = ",";

	private String buddleId;
	private int platform;
	private String appVersion;
	private String UDID;
	private String sessionId;
	private String country;
	private String deviceModel;
	private String carrier;
	private String firmwareVersion;
	/**
	 * Milliseconds, written as a plain number in the CSV line.
	 */
	private long install_time;
	private String language;
	private String timeZone;
	private String eventName;
	private String eventValue;
	private long eventTime;
	private long serverTime;

	public String getBuddleId() {
		return buddleId;
	}

	/**
	 * @param buddleId the package name of the app
	 */
	public void setBuddleId(String buddleId) {
		this.buddleId = buddleId;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUDID() {
		return UDID;
	}

	public void setUDID(String UDID) {
		this.UDID = UDID;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public long getInstall_time() {
		return install_time;
	}

	/**
	 * @param install_time the first install time of the app, in milliseconds
	 */
	public void setInstall_time(long install_time) {
		this.install_time = install_time;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
	}

	/**
	 * @param eventTime the local time of the event, in milliseconds
	 */
	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	/**
	 * @param serverTime the event time on the server's clock, in milliseconds; 0 if unknown
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * The record as one CSV line without a line separator: buddleId, platform, appVersion, UDID,
	 * sessionId, country, deviceModel, carrier, firmwareVersion, install_time, language, timeZone,
	 * eventName, eventValue, eventTime, serverTime. A missing text is left empty.
	 */
	@Override
	public String toString() {
		// With only platform 1 and eventTime 5 set, the line is ",1,,,,,,,,0,,,,,5,0". Empty texts
		// and zero numbers keep all 16 positions.
		StringBuilder sb = new StringBuilder();
		sb.append(text(buddleId)).append(SEPARATOR);
		sb.append(platform).append(SEPARATOR);
		sb.append(text(appVersion)).append(SEPARATOR);
		sb.append(text(UDID)).append(SEPARATOR);
		sb.append(text(sessionId)).append(SEPARATOR);
		sb.append(text(country)).append(SEPARATOR);
		sb.append(text(deviceModel)).append(SEPARATOR);
		sb.append(text(carrier)).append(SEPARATOR);
		sb.append(text(firmwareVersion)).append(SEPARATOR);
		sb.append(install_time).append(SEPARATOR);
		sb.append(text(language)).append(SEPARATOR);
		sb.append(text(timeZone)).append(SEPARATOR);
		sb.append(text(eventName)).append(SEPARATOR);
		sb.append(text(eventValue)).append(SEPARATOR);
		sb.append(eventTime).append(SEPARATOR);
		// The last field has no separator after it, so a line with no comma inside its texts holds
		// exactly 15 commas.
		sb.append(serverTime);
		return sb.toString();
	}

	private static String text(String value) {
		// A null text becomes empty, so the field keeps its column and the line never holds the
		// word "null".
		return value == null ? "" : value;
	}
}
