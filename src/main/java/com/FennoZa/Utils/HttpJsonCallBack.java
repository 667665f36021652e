/*
 * Turns an AsyncHttpClient reply into the bean type the subclass names: parseResponse binds the
 * text with fastjson to the Type that responseType finds.
 */
package com.FennoZa.Utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Handler of the AR requests: the reply text is bound to T (the type argument the subclass names,
 * e.g. new HttpJsonCallBack&lt;ArTakeTreasureBean&gt;() {...}) with fastjson. A reply that can't be
 * bound, or an HTTP failure, goes to onFailure, which only logs unless overridden.
 */
public abstract class HttpJsonCallBack<T> extends BaseJsonHttpResponseHandler<T> {

	private static final String TAG = HttpJsonCallBack.class.getSimpleName();

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
		Log.e(TAG, "request failed: " + statusCode + " " + throwable + " " + rawJsonData);
	}

	@Override
	protected T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
		if (rawJsonData == null || rawJsonData.length() == 0) {
			return null;
		}
		// isFailure is not checked, so an error reply body is bound to T the same way.
		return JSON.parseObject(rawJsonData, responseType());
	}

	private Type responseType() {
		Class<?> c = getClass();
		// Climbs to the class that extends HttpJsonCallBack directly, since only its generic
		// superclass carries the type argument.
		while (c.getSuperclass() != HttpJsonCallBack.class) {
			c = c.getSuperclass();
		}
		// A raw direct subclass gives a plain Class here and the cast throws ClassCastException.
		return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
