/*
 * Hosts web pages inside the engine's view tree and forwards the WebView's events to
 * Cocos2dxWebViewHelper, with each call tagged by mViewTag. The constructor sets up settings and
 * attaches the page client, the chrome client and a JavaScript bridge. The page client sorts each
 * navigation, in a fixed order, into an app-launch handoff, a back navigation, a registered
 * listener URL, a custom-scheme callback, or a normal load that the helper decides on. The chrome
 * client reports progress and manages fullscreen video. The rest of the class adds and removes
 * overlay views (cover, images, buttons) on a caller-supplied FrameLayout and keeps one reference
 * to each so that it can be replaced or removed.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends from WebView for later usage
 */
@SuppressLint("NewApi")
public class Cocos2dxWebView extends WebView {
	private static final String TAG = Cocos2dxWebViewHelper.class
			.getSimpleName();
	/**
	 * Static, so setBackUrl on any instance changes the URL that every instance passes to the
	 * back-navigation check.
	 */
	private static String mBackUrl = "";

	/**
	 * Passed with every helper callback so the helper can tell which web view raised the event.
	 */
	private int mViewTag;

	public int pageStartedFlag = 0;
	public boolean pushError = false;

	/**
	 * Last value from onProgressChanged, normally 0 to 100.
	 */
	public int percent = 0;

	public int loadingStatus = 0;
	public boolean firstLoadingFinished = false;
	public String mFinishedUrl = "";
	/**
	 * Nothing in this class reads these constants; loadingStatus only changes through
	 * setLoadingStatus.
	 */
	public final static int LOADING_STATUS_READY = 0;
	public final static int LOADING_STATUS_FINISHED = 1;

	/**
	 * Points at this instance so the inner client classes can hand the outer view to the helper.
	 */
	public Cocos2dxWebView cWebView = null;
	public boolean enterBgAfterPauseAudio = false;
	/**
	 * Checked in insertion order by isJsListenUrl, and the first match wins; duplicates are kept.
	 */
	public List<JSListenerUrlObj> _jsListenUrls = new ArrayList<Cocos2dxWebView.JSListenerUrlObj>();
	public boolean _supportLandspace = false;
	private Button mHomeButton = null ;
	private Button mRemainButton = null ;
	private ImageView mDefaultImageview = null ;
	private ImageView mLoadImageview = null;
	private View mLoadCoverView = null ;
	/**
	 * Never null after construction, because both the constructor and the setter replace null with
	 * an empty string.
	 */
	private String mJSScheme ;

	/**
	 * One registered URL pattern, with flags that loosen how a navigation URL is compared with
	 * jsUrl.
	 */
	class JSListenerUrlObj {
		public String jsUrl;
		public boolean isCompareNoParams;
		public boolean isJustContains;

		public String isHoldedUrl(String urlString) {
			if (urlString.equals(jsUrl))
				return jsUrl;

			if (isCompareNoParams) {
				String[] strArry = urlString.split("[?]");

				if (strArry.length > 0 && strArry[0].equals(jsUrl))
					return jsUrl;
			}

			if (isJustContains && urlString.contains(jsUrl))
				return jsUrl;
			return null;
		}
	}

	public void setJavascriptInterfaceScheme(String scheme) {
		// A null scheme becomes empty, so the scheme check in shouldOverrideUrlLoading can call
		// isEmpty and regionMatches without a null check.
		this.mJSScheme = scheme == null ? "" : scheme;
	}

	public void setScalesPageToFit(boolean scale) {
		getSettings().setSupportZoom(scale);
	}

	public void resetLayerType(int type) {
		setLayerType(type, null);
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@SuppressWarnings("deprecation")
	public Cocos2dxWebView(Context context, int viewTag) {

		super(context);
		this.mViewTag = viewTag;
		mJSScheme = "";
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		this.getSettings().setSupportZoom(false);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setAllowFileAccess(true);
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		this.getSettings().setAllowFileAccess(true);
		this.getSettings().setAppCacheEnabled(true);
		this.getSettings().setDomStorageEnabled(true);
		this.getSettings().setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}

		setLayerType(1,null);

		// Looked up by reflection and removed by name. If the method is missing or the call fails,
		// the exception is only logged and construction goes on.
		try {
			Method m = this.getClass().getMethod("removeJavascriptInterface", String.class);
			m.invoke(this, "searchBoxJavaBridge_");
		} catch (Exception e) {
			Log.d(TAG, "This API level do not support `removeJavascriptInterface`");
		}

		cWebView = this;

		// The bridge name registered here must match the name used in the script injected by
		// onShowCustomView.
		this.setWebViewClient(new Cocos2dxWebViewClient());
		this.setWebChromeClient(new Cocos2dxWebChromeClient());
		this.addJavascriptInterface(new JavaScriptInterface(), "_JavaScriptInterface");

		this.getSettings().setLoadWithOverviewMode(true);
		this.getSettings().setUseWideViewPort(true);
	}

	public Cocos2dxWebView(Context context) {
		this(context,-1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Requests a redraw on every measure pass before the normal measuring runs.
		Cocos2dxWebView.this.invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	class Cocos2dxWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Fires on every progress step and passes the last finished URL, which is an empty
			// string until onPageFinished has run once.
			percent = newProgress;
			Cocos2dxWebViewHelper._didFirstFinishLoading(cWebView,mViewTag,mFinishedUrl);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only FrameLayout custom views are handled. Any other view gets no listeners and is
			// not added as fullscreen.
			if (view instanceof FrameLayout) {
				FrameLayout frameLayout = (FrameLayout) view;
				View focusedChild = frameLayout.getFocusedChild();

				if (focusedChild instanceof VideoView) {
					VideoView videoView = (VideoView) focusedChild;
					// Hooking the VideoView lets a finished or failed video remove the fullscreen
					// view through onCompletion.
					videoView.setOnPreparedListener(this);
					videoView.setOnCompletionListener(this);
					videoView.setOnErrorListener(this);
				} else if(cWebView != null && cWebView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
					String js = "javascript:";
					js += "var _ytrp_html5_video_last;";
					js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
					js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
					{
						js += "_ytrp_html5_video_last = _ytrp_html5_video;";
						js += "function _ytrp_html5_video_ended() {";
						{
							js += "_JavaScriptInterface.notifyVideoEnd();";  // Tell webview the video has ended.
						}
						js += "}";
						js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
					}
					js += "}";
					injectJS(cWebView,js);
				}

				Cocos2dxWebViewHelper.addFullscreenVideoView(mViewTag, callback, view);
			}
		}
		private void injectJS(Cocos2dxWebView webview, String javascript) {
			// evaluateJavascript exists from KitKat on; older versions fall back to loading a
			// javascript: URL.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webview.evaluateJavascript(javascript, null);
			} else {
				webview.loadUrl("javascript:" + javascript);
			}
		}

		@Override
		public void onHideCustomView() {
			Cocos2dxWebViewHelper.removeFullscreenVideoView(mViewTag);
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Do nothing now
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false makes MediaPlayer call onCompletion as well, so an error also
			// removes the fullscreen view.
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			Cocos2dxWebViewHelper.removeFullscreenVideoView(mViewTag);
		}
	}

	class Cocos2dxWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// URLs containing this app-launch prefix are handed to the helper to open elsewhere
			// and are never loaded here.
			if(urlString.contains("alipays://platformapi/startApp")){
				Cocos2dxWebViewHelper.callActivity(urlString);
				return true;
			}else if(Cocos2dxWebViewHelper._onBackCallback(mViewTag, urlString,mBackUrl)){
				return true;
			}
			// Listener URLs are checked before scheme parsing, so a registered pattern takes
			// priority over the JS scheme.
			String jsUrl = isJsListenUrl(urlString);
			if(jsUrl != null) {
				Cocos2dxWebViewHelper._didJsListener(mViewTag, jsUrl,urlString);
				return true ;
			}

			// java.net.URL rejects protocols that have no handler, so custom schemes usually leave
			// url null here. Only the stack trace is printed.
			URL url = null;
			try {
				url = new URL(urlString);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			URI uri = null;
			if(url != null){
				try {
					uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery() ,null);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			// The first branch compares the parsed scheme case-sensitively. The second branch, for
			// unparsable URLs, does a case-insensitive prefix test: with mJSScheme "game",
			// "GAME:run" matches on its first 5 characters "GAME:". The isEmpty guard stops an
			// empty scheme from matching any URL that starts with ":".
			if ((uri != null && uri.getScheme().equals(mJSScheme))
					|| (url == null && !mJSScheme.isEmpty()
						&& urlString.regionMatches(true, 0, mJSScheme + ":", 0, mJSScheme.length() + 1))) {
				Cocos2dxWebViewHelper._onJsCallback(mViewTag, urlString);
				return true;
			} else {
				// The helper's answer is returned unchanged; true stops the WebView from loading
				// the URL itself.
				return Cocos2dxWebViewHelper._shouldStartLoading(mViewTag, urlString) ;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		// A finished about:blank is reported as a failure with an empty URL. pushError limits this
		// to one report, and nothing in this class clears it.
		if(url.equals("about:blank")){
			if(!pushError)
				{
		    	Cocos2dxWebViewHelper._didFailLoading(mViewTag,"");
				pushError = true;
				}

		}else {
			// Stored for onProgressChanged, which passes it on with every later progress step.
			mFinishedUrl = url;

			Cocos2dxWebViewHelper._didFinishLoading(cWebView, mViewTag, url);
		}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view,errorCode,description,failingUrl);
			// An empty string stands in for a null failing URL, so the helper always gets a
			// non-null string.
			if(failingUrl != null) {
		    	Cocos2dxWebViewHelper._didFailLoading(mViewTag,failingUrl);
			}else{
		    	Cocos2dxWebViewHelper._didFailLoading(mViewTag,"");

		    }
		}

	}

	class JavaScriptInterface {

		public JavaScriptInterface() {}

		@JavascriptInterface
		public void notifyVideoEnd() {
			// This is not called on the main thread, so post a runnable to the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Cocos2dxWebViewHelper.removeFullscreenVideoView(mViewTag);
				}
			});
		}

		@JavascriptInterface
		public void getHtmlData(final String htmlUrl, final String htmlData) {
			// Like notifyVideoEnd, the helper call is moved to the main thread before it runs.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Cocos2dxWebViewHelper._onHtmlDataCallback(mViewTag, htmlUrl,htmlData);
				}
			});
		}

	}

	public void setWebViewRect(int left, int top, int maxWidth, int maxHeight) {
		// MATCH_PARENT is overwritten right away by the explicit size. LEFT|TOP gravity makes the
		// margins act as the view's position.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		layoutParams.width = maxWidth;
		layoutParams.height = maxHeight;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		this.setLayoutParams(layoutParams);

	}

	public int getPercent() {
		return percent;
	}

	public void setLoadingStatus(int status) {
		loadingStatus = status;
	}

	public int getLoadingStatus() {
		return loadingStatus;
	}
	public void setFirstLoadingFinished(boolean finished) {
		firstLoadingFinished = finished;
	}
	public boolean isFirstLoadingFinished() {
		return firstLoadingFinished;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back is always consumed and reported to the helper, so the WebView never handles it
		// itself.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Cocos2dxWebViewHelper._onBackCallbackForKeyDown(mViewTag);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	public void setNeedEnterBgAfterPauseAudio() {
		enterBgAfterPauseAudio = true;
	}

	public boolean isNeedEnterBgAfterPauseAudio() {
		return enterBgAfterPauseAudio;
	}

	public void pauseAudio() {
		// Runs only after setNeedEnterBgAfterPauseAudio; nothing in this class turns the flag off.
		// The script pauses every audio and video element that is playing.
		if(isNeedEnterBgAfterPauseAudio()){
			String js = "(function() {var audios = document.getElementsByTagName('audio');if(audios != null){for(var i=0;i<audios.length;i++){if(!audios[i].paused){audios[i].pause();}}}var videos = document.getElementsByTagName('video');if(videos != null){for(var i=0;i<videos.length;i++){if(!videos[i].paused){videos[i].pause();}}}})()";
			loadUrl("javascript:"+js);
		}
	}

	public void addJsListenerUrl(String url,boolean isCompareNoParams,boolean isJustContains)
	{
		JSListenerUrlObj obj = new JSListenerUrlObj();
		obj.jsUrl = url ;
		obj.isCompareNoParams = isCompareNoParams;
		obj.isJustContains = isJustContains ;
		_jsListenUrls.add(obj);
	}

	/**
	 * Returns the first registered pattern that matches, not the input URL, or null if none match
	 * or the list is empty.
	 */
	public String isJsListenUrl(String url) {
		for (Iterator<JSListenerUrlObj> it = _jsListenUrls.iterator(); it.hasNext();) {
			String u = it.next().isHoldedUrl(url) ;
			if(u != null)
				return u ;
		}
		return null ;
	}

	public void setSupportLandspace(boolean isSupport)
	{
		_supportLandspace = isSupport ;
	}

	public boolean isSupportLandspace()
	{
		return _supportLandspace ;
	}

	/**
	 * Removes every loading overlay and the home button, but leaves the remain button in place.
	 */
	public void removeLoadingImages(FrameLayout _layer) {
		removeDefaultImageView(_layer);
		removeLoadCoverView(_layer);
		removeLoadImageView(_layer);
		removeHomeButton(_layer);
	}

	public void removeHomeButton(FrameLayout _layer) {
		// Each remove method can be called repeatedly: it does nothing once the reference is null,
		// and it clears the reference after removing the view.
		if(mHomeButton != null) {
			_layer.removeView(mHomeButton);
			mHomeButton = null;
		}
	}
	
	public void removeRemainButton(FrameLayout _layer) {
		if(mRemainButton != null) {
			_layer.removeView(mRemainButton);
			mRemainButton = null;
		}
	}

	public void removeDefaultImageView(FrameLayout _layer) {
		if(mDefaultImageview != null) {
			_layer.removeView(mDefaultImageview);
			mDefaultImageview = null;
		}
	}

	public void removeLoadImageView(FrameLayout _layer) {
		if(mLoadImageview != null) {
			// The animation is stopped before removal so the detached view does not keep
			// animating.
			mLoadImageview.clearAnimation();
			_layer.removeView(mLoadImageview);
			mLoadImageview = null;
		}
	}

	public void removeLoadCoverView(FrameLayout _layer) {
		if(mLoadCoverView != null) {
			_layer.removeView(mLoadCoverView);
			mLoadCoverView = null;
		}
	}

	@SuppressLint("NewApi")
	public void addHomeButton(Activity activity, FrameLayout _layer, int x, int y, int width, int height,
                              Drawable normalImageDrawable, Drawable selImageDrawable)
	{
		// Removing the old button first keeps at most one home button on the layer. The
		// selected-state drawable is not used.
		removeHomeButton(_layer);

		mHomeButton = new Button(activity) ;
		mHomeButton.setBackground(normalImageDrawable);
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = x;
		lParams.topMargin = y;
		lParams.width = width;
		lParams.height = height;
		lParams.gravity = Gravity.LEFT | Gravity.TOP;
		_layer.addView(mHomeButton, lParams);
		mHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Cocos2dxWebViewHelper._onHomeBtnCallback(mViewTag) ;
			}
		});
	}

	// do this after loading images.
	@SuppressLint("NewApi")
	public void copyHomeButton(Activity activity, FrameLayout _layer) {
		// FrameLayout draws later children on top, so rebuilding the button with the same
		// background and layout params after the loading views puts it back above them. It does
		// nothing if no button exists.
		if(mHomeButton != null) {
			Drawable normalImageDrawable = mHomeButton.getBackground();
			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)mHomeButton.getLayoutParams();
			removeHomeButton(_layer);
			mHomeButton = new Button(activity);
			mHomeButton.setBackground(normalImageDrawable);
			_layer.addView(mHomeButton, lParams);
			mHomeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Cocos2dxWebViewHelper._onHomeBtnCallback(mViewTag);
				}
			});
		}
	}
	
	@SuppressLint("NewApi")
	public void addRemainButton(Activity activity, FrameLayout _layer, int x, int y, int width, int height,
                              Drawable normalImageDrawable, Drawable selImageDrawable)
	{
		// Removing the old button first keeps at most one remain button on the layer.
		removeRemainButton(_layer);
		
		mRemainButton = new Button(activity) ;
		mRemainButton.setBackground(normalImageDrawable);
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = x;
		lParams.topMargin = y;
		lParams.width = width;
		lParams.height = height;
		lParams.gravity = Gravity.LEFT | Gravity.TOP;
		_layer.addView(mRemainButton, lParams);
		mRemainButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Cocos2dxWebViewHelper._onRemainBtnCallback(mViewTag) ;
			}
		});
	}

	@SuppressLint("NewApi")
	public void copyRemianButton(Activity activity, FrameLayout _layer) {
		// Same re-stacking as copyHomeButton, for the remain button.
		if(mRemainButton != null) {
			Drawable normalImageDrawable = mRemainButton.getBackground();
			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)mRemainButton.getLayoutParams();
			removeRemainButton(_layer);
			mRemainButton = new Button(activity);
			mRemainButton.setBackground(normalImageDrawable);
			_layer.addView(mRemainButton, lParams);
			mRemainButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Cocos2dxWebViewHelper._onRemainBtnCallback(mViewTag);
				}
			});
		}
	}

	@SuppressLint("NewApi")
	public void addLoadingImageView(Activity activity, FrameLayout _layer, int x, int y, int width, int height, Drawable imageDrawable,int animId) {
		// The order decides which views are drawn on top: the cover first, then the spinning
		// image, then the buttons re-added above both.
		addLoadCoverView(activity,_layer);

		removeLoadImageView(_layer);
		mLoadImageview = new ImageView(activity);
		mLoadImageview.setBackground(imageDrawable);

		// The animation resource comes from animId and runs at a constant speed because of the
		// linear interpolator.
		Animation operatingAnim = AnimationUtils.loadAnimation(activity, animId);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			mLoadImageview.startAnimation(operatingAnim);
		}
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = x;
		lParams.topMargin = y;
		lParams.width = width;
		lParams.height = height;
		lParams.gravity = Gravity.LEFT | Gravity.TOP;
		_layer.addView(mLoadImageview, lParams);
		copyHomeButton(activity,_layer);
		copyRemianButton(activity,_layer);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void addLoadCoverView(Activity activity, FrameLayout _layer) {
		removeLoadCoverView(_layer);
		// Reuses the web view's own layout params so the cover takes the same rectangle. This cast
		// needs FrameLayout params, such as those set by setWebViewRect.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
		mLoadCoverView = new View(activity);
		_layer.addView(mLoadCoverView, layoutParams);
	}

	@SuppressLint("NewApi")
	public void addDefaultImageView(Activity activity, FrameLayout _layer, int x, int y, int width, int height, Drawable imageDrawable) {
		// Replaces any earlier default image. Because no buttons are re-added, this image can end
		// up drawn above existing buttons.
		removeDefaultImageView(_layer);
		mDefaultImageview = new ImageView(activity);
		mDefaultImageview.setBackground(imageDrawable);
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = x;
		lParams.topMargin = y;
		lParams.width = width;
		lParams.height = height;
		lParams.gravity = Gravity.LEFT | Gravity.TOP;
		_layer.addView(mDefaultImageview, lParams);
	}

	public void setBackUrl(String backUrl){
		// Written to the static field, so it applies to all instances.
		mBackUrl = backUrl;
	}

}
