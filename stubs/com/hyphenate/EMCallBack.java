package com.hyphenate;

/**
 * Stand-in for the chat SDK's callback type (the SDK can't be had here).
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
