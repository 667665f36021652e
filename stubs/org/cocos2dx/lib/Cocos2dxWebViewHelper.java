package org.cocos2dx.lib;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's web-view helper (the engine can't be had here). Like the
 * engine's it keeps the game's web views (Cocos2dxWebView) by tag in the activity's frame layout:
 * {@link #createWebView} and {@link #loadUrl} make and load one, and the add...() calls hand the
 * buttons and images to the web view with that tag. What the engine would pass on to the game's
 * native side (the _... callbacks from the web views, the full-screen video, callActivity) is
 * recorded here instead, one line per call, in {@link #calls}; nothing else is done with it.
 */
public class Cocos2dxWebViewHelper {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static FrameLayout sLayout;
	private static Cocos2dxActivity sCocos2dxActivity;
	private static SparseArray<Cocos2dxWebView> webViews = new SparseArray<Cocos2dxWebView>();
	private static int viewTag = 0;

	public Cocos2dxWebViewHelper(FrameLayout layout) {
		sLayout = layout;
		sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		webViews = new SparseArray<Cocos2dxWebView>();
	}

	public static Cocos2dxActivity getCocos2dxActivity() {
		return sCocos2dxActivity;
	}

	public static Cocos2dxWebView getWebView(int index) {
		return webViews.get(index);
	}

	public static int createWebView() {
		int index = viewTag++;
		Cocos2dxWebView webView = new Cocos2dxWebView(sCocos2dxActivity, index);
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		sLayout.addView(webView, lParams);
		webViews.put(index, webView);
		return index;
	}

	public static void loadUrl(int index, String url) {
		Cocos2dxWebView webView = webViews.get(index);
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	public static void addHomeButton(int index, int x, int y, int width, int height, Drawable normal, Drawable selected) {
		Cocos2dxWebView webView = webViews.get(index);
		if (webView != null) {
			webView.addHomeButton(sCocos2dxActivity, sLayout, x, y, width, height, normal, selected);
		}
	}

	public static void addRemainButton(int index, int x, int y, int width, int height, Drawable normal, Drawable selected) {
		Cocos2dxWebView webView = webViews.get(index);
		if (webView != null) {
			webView.addRemainButton(sCocos2dxActivity, sLayout, x, y, width, height, normal, selected);
		}
	}

	public static void addLoadingImageView(int index, int x, int y, int width, int height, Drawable image, int animId) {
		Cocos2dxWebView webView = webViews.get(index);
		if (webView != null) {
			webView.addLoadingImageView(sCocos2dxActivity, sLayout, x, y, width, height, image, animId);
		}
	}

	public static void addDefaultImageView(int index, int x, int y, int width, int height, Drawable image) {
		Cocos2dxWebView webView = webViews.get(index);
		if (webView != null) {
			webView.addDefaultImageView(sCocos2dxActivity, sLayout, x, y, width, height, image);
		}
	}

	public static void addFullscreenVideoView(int index, WebChromeClient.CustomViewCallback callback, View view) {
		calls.add("addFullscreenVideoView " + index);
	}

	public static void removeFullscreenVideoView(int index) {
		calls.add("removeFullscreenVideoView " + index);
	}

	public static void callActivity(String url) {
		calls.add("callActivity " + url);
	}

	public static void _didFirstFinishLoading(Cocos2dxWebView webView, int index, String url) {
		calls.add("didFirstFinishLoading " + index + " " + url);
	}

	public static void _didFinishLoading(Cocos2dxWebView webView, int index, String url) {
		calls.add("didFinishLoading " + index + " " + url);
	}

	public static void _didFailLoading(int index, String url) {
		calls.add("didFailLoading " + index + " " + url);
	}

	/** Recorded; false: the web view goes on with the url. */
	public static boolean _onBackCallback(int index, String url, String backUrl) {
		calls.add("onBackCallback " + index + " " + url + " " + backUrl);
		return false;
	}

	public static void _didJsListener(int index, String jsUrl, String url) {
		calls.add("didJsListener " + index + " " + jsUrl + " " + url);
	}

	public static void _onJsCallback(int index, String url) {
		calls.add("onJsCallback " + index + " " + url);
	}

	/** Recorded; false: the web view loads the url itself. */
	public static boolean _shouldStartLoading(int index, String url) {
		calls.add("shouldStartLoading " + index + " " + url);
		return false;
	}

	public static void _onHtmlDataCallback(int index, String url, String data) {
		calls.add("onHtmlDataCallback " + index + " " + url + " " + data);
	}

	public static void _onBackCallbackForKeyDown(int index) {
		calls.add("onBackCallbackForKeyDown " + index);
	}

	public static void _onHomeBtnCallback(int index) {
		calls.add("onHomeBtnCallback " + index);
	}

	public static void _onRemainBtnCallback(int index) {
		calls.add("onRemainBtnCallback " + index);
	}
}
