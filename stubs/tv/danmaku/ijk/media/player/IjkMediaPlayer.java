package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player SDK's player (the SDK and its native decoders can't be had
 * here). It plays nothing: it records every call in {@link #calls} (one line each) and keeps
 * only the state the app asked for (data source, started or paused, the last seek target).
 * Two state changes are still reported, as the real player does, posted to the thread that
 * made the player: prepared after {@link #prepareAsync()}, seek complete after
 * {@link #seekTo(long)}. The duration is unknown (0) since no media is read.
 */
public class IjkMediaPlayer implements IMediaPlayer {

	public static final int OPT_CATEGORY_FORMAT = 1;
	public static final int OPT_CATEGORY_CODEC = 2;
	public static final int OPT_CATEGORY_SWS = 3;
	public static final int OPT_CATEGORY_PLAYER = 4;

	/** Every call made on any stand-in player, in order. */
	public static final List<String> calls = new ArrayList<String>();

	private final Handler handler;
	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnVideoSizeChangedListener onVideoSizeChangedListener;
	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;
	private OnTimedTextListener onTimedTextListener;

	private String dataSource;
	private boolean playing = false;
	private boolean released = false;
	private long position = 0;

	public IjkMediaPlayer() {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		record("new");
	}

	private void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
	}

	public void setOption(int category, String name, long value) {
		record("setOption " + category + " " + name + " " + value);
	}

	public void setOption(int category, String name, String value) {
		record("setOption " + category + " " + name + " " + value);
	}

	public void setDataSource(String path) throws IOException, IllegalArgumentException,
			SecurityException, IllegalStateException {
		record("setDataSource " + path);
		dataSource = path;
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		record("setScreenOnWhilePlaying " + screenOn);
	}

	public void setSurface(Surface surface) {
		record("setSurface " + (surface != null));
	}

	/** Reports prepared to the OnPreparedListener, posted, unless released first. */
	public void prepareAsync() throws IllegalStateException {
		record("prepareAsync");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && onPreparedListener != null) {
					onPreparedListener.onPrepared(IjkMediaPlayer.this);
				}
			}
		});
	}

	public void start() throws IllegalStateException {
		record("start");
		playing = true;
	}

	public void pause() throws IllegalStateException {
		record("pause");
		playing = false;
	}

	public void stop() throws IllegalStateException {
		record("stop");
		playing = false;
	}

	public void release() {
		record("release");
		playing = false;
		released = true;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPlayable() {
		return true;
	}

	/** The last position asked for with seekTo (nothing plays, so it does not advance). */
	public long getCurrentPosition() {
		return position;
	}

	/** Unknown: no media is read. */
	public long getDuration() {
		return 0;
	}

	/** Keeps msec as the position and reports seek complete, posted, unless released first. */
	public void seekTo(long msec) throws IllegalStateException {
		record("seekTo " + msec);
		position = msec;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && onSeekCompleteListener != null) {
					onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
				}
			}
		});
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		onVideoSizeChangedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnTimedTextListener(OnTimedTextListener listener) {
		onTimedTextListener = listener;
	}
}
