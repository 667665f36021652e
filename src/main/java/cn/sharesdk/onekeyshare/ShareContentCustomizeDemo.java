/*
 * Implements the share customization callback with an empty onShare, leaving each platform's share
 * parameters untouched.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容自定义定制的范例
 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}

}
