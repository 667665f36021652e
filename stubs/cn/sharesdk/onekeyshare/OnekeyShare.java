package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for the share SDK's one-click share sheet, which can't be had here. It shows nothing
 * and shares nothing: each setter records its value under the setter's name (e.g. "title",
 * "imagePath"), and {@link #show(Context)} adds those values to {@link #shown}, so that a run or
 * test can read what the app asked to share. Then, posted to the main thread as the user's pick
 * and the share would come later, it "shares" to one stand-in platform ({@link #PLATFORM_NAME}):
 * the ShareContentCustomizeCallback (if set) gets that platform and empty ShareParams, and the
 * PlatformActionListener (if set) gets onComplete(platform, Platform.ACTION_SHARE, empty map).
 */
public class OnekeyShare {

	/** What each show() was asked to share, oldest first, plus "screen": the showing class. */
	public static final List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();

	/** The name of the one platform the stand-in sheet shares to. */
	public static final String PLATFORM_NAME = "StandInShare";

	private static final Platform PLATFORM = new Platform() {
		@Override
		public String getName() {
			return PLATFORM_NAME;
		}
	};

	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	public void setTheme(OnekeyShareTheme theme) {
		params.put("theme", theme);
	}

	public void setDialogMode(boolean dialogMode) {
		params.put("dialogMode", dialogMode);
	}

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Map<String, Object> record = new LinkedHashMap<String, Object>(params);
		record.put("screen", context.getClass().getName());
		synchronized (shown) {
			shown.add(record);
		}
		final ShareContentCustomizeCallback customize = customizeCallback;
		final PlatformActionListener listener = callback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (customize != null) {
					// These params are always empty, whereas the SDK hands over the ones built
					// from the setters for that platform.
					customize.onShare(PLATFORM, new Platform.ShareParams());
				}
				if (listener != null) {
					// Only onComplete is ever called; the SDK reports a failed or cancelled share
					// through onError or onCancel.
					listener.onComplete(PLATFORM, Platform.ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}
}
