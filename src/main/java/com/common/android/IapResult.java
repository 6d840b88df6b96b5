package com.common.android;

/**
 * The answer of the app store to a purchase or a query: its response code and a message.
 */
public class IapResult {

	/** The store's code for a request that went through. */
	private static final int RESPONSE_OK = 0;

	/**
	 * The store's raw code. Only 0 counts as success; every other value, negative ones included,
	 * makes isSuccess false.
	 */
	private final int response;
	private final String message;

	/**
	 * @param response the store's response code; 0 means OK
	 * @param message a readable description of the result
	 */
	public IapResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * @return the store's response code
	 */
	public int getResponse() {
		return response;
	}

	/**
	 * @return the message that came with the result
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return true when the store answered OK (code 0)
	 */
	public boolean isSuccess() {
		return response == RESPONSE_OK;
	}
}
