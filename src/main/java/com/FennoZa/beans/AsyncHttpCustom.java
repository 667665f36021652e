/*
 * Builds the AR and sticker endpoint URLs and issues each request through the shared
 * AsyncHttpClientUtils instance, returning its RequestHandle. Every URL starts from the stored
 * server URL, and the scene endpoints also take the stored scene id, so both should be set first;
 * otherwise the URL begins with an empty server URL and scene 0. JSON requests either pass the
 * caller's callback straight to the client or, in arMapAllBoxes and arStickerActivity, wrap it to
 * forward successes. Image requests go through the cached downloadFile, which may return null.
 */
package com.FennoZa.beans;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.FennoZa.Utils.AsyncHttpClientUtils;
import com.FennoZa.Utils.HttpDownloadCallBack;
import com.FennoZa.Utils.HttpJsonCallBack;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;

public class AsyncHttpCustom {

	/**
	 * 自定义的 url
	 */
	public static final String URL_AR_MAP_ALL_BOXES = "%s/comm/m/ar/scene/%d/listBuriedTreasure";
	public static final String URL_AR_BURIED_TREASURE = "%s/comm/m/ar/scene/%d/buriedTreasure";
	public static final String URL_AR_MY_TREASURE_LIST = "%s/comm/m/ar/scene/%d/listUsableTreasure";
	/**
	 * Each %s takes the server URL and each %d an id, in order; with server S, scene 7 and clue 12
	 * this gives S/comm/m/ar/scene/7/takeTreasure/12.
	 */
	public static final String URL_AR_TAKE_TREASURE = "%s/comm/m/ar/scene/%d/takeTreasure/%d";
	public static final String URL_AR_UPLOAD_IMAGE = "%s/comm/m/ar/scene/%d/uploadImage";
	public static final String URL_AR_DOWNLOAD_TREASURE_IMAGE = "%s/comm/m/ar/scene/%d/treasure/%d/showImage";
	public static final String URL_AR_DOWNLOAD_CLUE_IMAGE = "%s/comm/m/ar/scene/%d/buriedTreasure/%d/showImage";
	public static final String URL_AR_STICKERACTIVITY = "%s/comm/m/ar/stickerActivity/list";
	/**
	 * Takes the server URL and a file URL that becomes the fileUrl query value.
	 */
	public static final String URL_AR_STICKER_SHOWIMAGE = "%s/comm/m/ar/stickerActivity/showImage?fileUrl=%s";
	public static final String URL_AR_STICKER_TAKETREASURE = "%s/comm/m/ar/stickerActivity/%d/takeTreasure";
	public Activity activity;
	private static SharedPreferences sp = null;
	private static SharedPreferences.Editor editor = null;

	public AsyncHttpCustom() {
	}

	/**
	 * ar 更新地图信息
	 */
	@SuppressLint("DefaultLocale")
	public static RequestHandle arMapAllBoxes(Activity activity, final HttpJsonCallBack<ArMapAllBoxesBean> httpJsonCallBack) {
		sp = activity.getSharedPreferences("toolsystem", Activity.MODE_PRIVATE);
		editor = sp.edit();
		// String.format uses the default locale here, which is what the DefaultLocale lint
		// suppression covers; the client receives the wrapper below, not the caller's callback.
		final String url = String.format(URL_AR_MAP_ALL_BOXES, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId());
		RequestHandle handler = AsyncHttpClientUtils.getInstance().get(url, new HttpJsonCallBack<ArMapAllBoxesBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArMapAllBoxesBean response) {
				// Populates the bean from the raw JSON body before forwarding status, headers, raw
				// text and the bean to the caller.
				response.parseJson(rawJsonResponse);
				httpJsonCallBack.onSuccess(statusCode, headers, rawJsonResponse, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ArMapAllBoxesBean errorResponse) {
				// Only the inherited handling runs here; the caller's httpJsonCallBack gets no
				// failure notice.
				super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
			}
		});
		return handler;
	}

	@SuppressLint("DefaultLocale")
	public static RequestHandle arBuriedTreasure(RequestParams requestParams, HttpJsonCallBack<HttpCustomBaseBean> httpJsonCallBack) {
		// RequestParams go into a form-encoded POST body sent to the current scene's
		// buriedTreasure endpoint.
		final String url = String.format(URL_AR_BURIED_TREASURE, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId());
		RequestHandle handler = AsyncHttpClientUtils.getInstance().postWithParams(requestParams, url, httpJsonCallBack);
		return handler;
	}

	@SuppressLint("DefaultLocale")
	public static RequestHandle arMyTreasureList(HttpJsonCallBack<ArMyTreasureListBean> httpJsonCallBack) {
		final String url = String.format(URL_AR_MY_TREASURE_LIST, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId());
		RequestHandle handler = AsyncHttpClientUtils.getInstance().get(url, httpJsonCallBack);
		return handler;
	}

	@SuppressLint("DefaultLocale")
	public static RequestHandle arTakeTreasure(int clueId, HttpJsonCallBack<ArTakeTreasureBean> httpJsonCallBack) {
		final String url = String.format(URL_AR_TAKE_TREASURE, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId(), clueId);
		// POST with no body; the clue id travels only in the URL path.
		RequestHandle handler = AsyncHttpClientUtils.getInstance().post(url, httpJsonCallBack);
		return handler;
	}

	@SuppressLint("DefaultLocale")
	public static RequestHandle arUploadImage(Context context, Bitmap img, HttpJsonCallBack<ArUploadImageBean> httpJsonCallBack) {
		final String url = String.format(URL_AR_UPLOAD_IMAGE, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes the bitmap as PNG, which is lossless, so the quality argument of 100 has no
		// effect.
		img.compress(Bitmap.CompressFormat.PNG, 100, baos);
		RequestHandle handler = AsyncHttpClientUtils.getInstance().uploadFile(context, baos.toByteArray(), url, httpJsonCallBack);
		return handler;
	}

	@SuppressLint("DefaultLocale")
	public static RequestHandle arDownloadClueImage(int clueId, HttpDownloadCallBack httpDownloadCallBack) {
		final String url = String.format(URL_AR_DOWNLOAD_CLUE_IMAGE, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId(), clueId);
		// Both scene image downloads use the .jpg suffix, so the cached file is the URL's MD5 name
		// plus .jpg, and a cached copy skips the network and returns null.
		RequestHandle handler = AsyncHttpClientUtils.getInstance().downloadFile(url, ".jpg", httpDownloadCallBack);
		return handler;
	}

	@SuppressLint("DefaultLocale")
	public static RequestHandle arDownloadTreasureImage(int treasureId, HttpDownloadCallBack httpDownloadCallBack) {
		final String url = String.format(URL_AR_DOWNLOAD_TREASURE_IMAGE, AsyncHttpClientUtils.getServerUrl(), AsyncHttpClientUtils.getSceneId(), treasureId);
		RequestHandle handler = AsyncHttpClientUtils.getInstance().downloadFile(url, ".jpg", httpDownloadCallBack);
		return handler;
	}

	/**
	 * 指定地点拼图添加 ar 贴图
	 */
	@SuppressLint("DefaultLocale")
	public static RequestHandle arStickerActivity(final HttpJsonCallBack<ArMapStickerActivity> httpJsonCallBack) {
		final String url = String.format(URL_AR_STICKERACTIVITY, AsyncHttpClientUtils.getServerUrl());
		RequestHandle handler = AsyncHttpClientUtils.getInstance().get(url, new HttpJsonCallBack<ArMapStickerActivity>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArMapStickerActivity response) {
				// Forwards the response without a parseJson step, unlike arMapAllBoxes.
				httpJsonCallBack.onSuccess(statusCode, headers, rawJsonResponse, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ArMapStickerActivity errorResponse) {
				// As in arMapAllBoxes, failures are not forwarded to httpJsonCallBack.
				super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
			}
		});
		return handler;
	}

	/**
	 * 指定地点拼图添加 ar 贴图下载图片
	 */
	@SuppressLint("DefaultLocale")
	public static RequestHandle arStickerPhoto(String imgUrl, HttpDownloadCallBack httpDownloadCallBack) {
		// The cache key is the MD5 of this full URL, so each distinct imgUrl gets its own cached
		// .jpg.
		final String url = String.format(URL_AR_STICKER_SHOWIMAGE, AsyncHttpClientUtils.getServerUrl(), imgUrl);
		System.out.println("trurlUrl ========1= " + url);
		RequestHandle handler = AsyncHttpClientUtils.getInstance().downloadFile(url, ".jpg", httpDownloadCallBack);
		return handler;
	}

	/**
	 * 指定地点拼图添加 ar 贴图获取id
	 */
	@SuppressLint("DefaultLocale")
	public static RequestHandle arStickerTakeTreasure(int id, HttpJsonCallBack<ArGetStickerBean> httpJsonCallBack) {
		// Uses only the server URL and the sticker activity id, not the scene id, and posts with
		// no body.
		final String url = String.format(URL_AR_STICKER_TAKETREASURE, AsyncHttpClientUtils.getServerUrl(), id);
		System.out.println("trurlUrl ========2= " + url);
		RequestHandle handler = AsyncHttpClientUtils.getInstance().post(url, httpJsonCallBack);
		return handler;
	}
}
