package cn.obvato.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 音频播放服务。BaseUIActivity.setPlay starts and binds it; the playing side comes with the
 * audio-book screens.
 */
public class AudioPlayService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
