package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the share SDK's result listener (the SDK can't be had here): the three outcomes
 * of a share on one platform.
 */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
