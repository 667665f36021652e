package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's platform (one share target such as a chat app), which can't be
 * had here. The app only names the type in its share callbacks; the stand-in share sheet shares
 * to one stand-in platform of its own (see OnekeyShare), whose name tells it apart.
 */
public abstract class Platform {

	/** The action code the SDK reports for a share. */
	public static final int ACTION_SHARE = 9;

	/** The platform's name, as the SDK gives it. */
	public abstract String getName();

	/** The parameters of one share, as handed to a ShareContentCustomizeCallback. */
	public static class ShareParams {
	}
}
