package cn.obvato.app;

import android.app.Application;

/**
 * The app's Application: keeps the running instance for code that needs a context outside any
 * screen (the avatar's FileProvider uri in MyInfoActivity).
 */
public class TzbApplication extends Application {

	private static TzbApplication app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	/** The running application, or null before it is created. */
	public static TzbApplication getApp() {
		return app;
	}
}
