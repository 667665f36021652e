/*
 * Stands in for the native player without decoding anything: every source plays as the same length
 * of silence timed on the uptime clock, and every call is logged to one list shared by all
 * instances, where the real player decodes the source in native code.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player SDK's player (the SDK and its native decoders can't be had
 * here). It decodes nothing; it is a plain device that plays every medium as {@link #mediaDuration}
 * milliseconds of nothing on its own clock ({@link SystemClock#uptimeMillis()}), records every
 * call in {@link #calls} (one line each) and reports as the real player does, posted to the
 * thread that made the player:
 * prepared after {@link #prepareAsync()} (with a data source; without one, an error);
 * rendering start ({@link IMediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START}) after the first
 * {@link #start()}; seek complete after {@link #seekTo(long)}; completion when the position
 * reaches the duration while playing. The position advances only while playing; the duration is
 * known once prepared (0 before, as with the real player).
 */
public class IjkMediaPlayer implements IMediaPlayer {

	public static final int OPT_CATEGORY_PLAYER = 4;

	/** The length in milliseconds of every medium the stand-in device plays. */
	public static long mediaDuration = 60000;

	/** Every call made on any stand-in player, in order. */
	public static final List<String> calls = new ArrayList<String>();

	private final Handler handler;
	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;

	private String dataSource;
	private boolean playing = false;
	private boolean released = false;
	private boolean prepared = false;
	private boolean rendered = false;
	private long duration = 0;
	/** The position when last started, paused or sought. */
	private long position = 0;
	/** The clock time when playing last started, or -1 while not playing. */
	private long playingSince = -1;
	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			if (released || !playing) {
				return;
			}
			position = duration;
			playing = false;
			playingSince = -1;
			record("completed");
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(IjkMediaPlayer.this);
			}
		}
	};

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

	/**
	 * Reports prepared to the OnPreparedListener (the duration is then known), posted, unless
	 * released first; with no data source it reports an error instead.
	 */
	public void prepareAsync() throws IllegalStateException {
		record("prepareAsync");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				if (dataSource == null || dataSource.length() == 0) {
					record("error");
					if (onErrorListener != null) {
						onErrorListener.onError(IjkMediaPlayer.this, 1, 0);
					}
					return;
				}
				prepared = true;
				duration = mediaDuration;
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(IjkMediaPlayer.this);
				}
			}
		});
	}

	/** Plays from the current position once prepared (before that, only recorded). */
	public void start() throws IllegalStateException {
		record("start");
		if (!prepared || released || playing) {
			return;
		}
		if (position >= duration) {
			position = 0;
		}
		play();
		if (!rendered) {
			rendered = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!released && onInfoListener != null) {
						onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
					}
				}
			});
		}
	}

	/** Plays on from the position; completion is due when the rest of the duration has passed. */
	private void play() {
		playing = true;
		playingSince = SystemClock.uptimeMillis();
		handler.removeCallbacks(completion);
		handler.postDelayed(completion, duration - position);
	}

	private void halt() {
		position = getCurrentPosition();
		playing = false;
		playingSince = -1;
		handler.removeCallbacks(completion);
	}

	public void pause() throws IllegalStateException {
		record("pause");
		halt();
	}

	public void stop() throws IllegalStateException {
		record("stop");
		halt();
	}

	public void release() {
		record("release");
		halt();
		released = true;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPlayable() {
		return true;
	}

	/** The position in milliseconds: where it was started, plus the clock time since while playing. */
	public long getCurrentPosition() {
		if (playingSince < 0) {
			return position;
		}
		return Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
	}

	/** {@link #mediaDuration} once prepared, 0 before. */
	public long getDuration() {
		return duration;
	}

	/**
	 * Moves the position to msec (within 0 and the duration; playing goes on from there) and
	 * reports seek complete, posted, unless released first.
	 */
	public void seekTo(long msec) throws IllegalStateException {
		record("seekTo " + msec);
		boolean wasPlaying = playing;
		halt();
		position = Math.max(0, prepared ? Math.min(msec, duration) : msec);
		if (wasPlaying) {
			play();
		}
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

	/** The buffering, video-size and timed-text listeners are never called: nothing buffers, resizes or has text. */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		onSeekCompleteListener = listener;
	}

	/**
	 * The listener is dropped here, unlike the real player, which keeps it and reports video size
	 * changes to it.
	 */
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		onInfoListener = listener;
	}

	/**
	 * The listener is dropped here, unlike the real player, which keeps it and passes subtitle
	 * text to it.
	 */
	public void setOnTimedTextListener(OnTimedTextListener listener) {
	}
}
