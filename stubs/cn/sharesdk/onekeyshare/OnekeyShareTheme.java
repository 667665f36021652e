package cn.sharesdk.onekeyshare;

/**
 * Stand-in for the share sheet's look (the share SDK can't be had here).
 */
public enum OnekeyShareTheme {
	/**
	 * The SDK's enum also has SKYBLUE.
	 */
	CLASSIC
}
