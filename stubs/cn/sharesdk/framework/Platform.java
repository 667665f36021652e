package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's platform (one share target such as a chat app), which can't be
 * had here. The app only names the type in its share callbacks; the stand-in share sheet never
 * picks a platform, so none is ever made.
 */
public abstract class Platform {

	/** The parameters of one share, as handed to a ShareContentCustomizeCallback. */
	public static class ShareParams {
	}
}
