package cn.obvato.util;

/**
 * Holds one process-wide Boolean flag in a static field, read and set statically.
 */
public class UserHelper {
	private static Boolean isExit = false;

	

	public static Boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(Boolean isExit) {
		UserHelper.isExit = isExit;
	}

}
