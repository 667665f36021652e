package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the media player SDK's player interface (the SDK can't be had here): only the
 * listener types and info codes that the app's players use. {@link IjkMediaPlayer} is the one
 * implementation.
 */
public interface IMediaPlayer {

	int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;
	int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnTimedTextListener {
		void onTimedText(IMediaPlayer mp, IjkTimedText text);
	}
}
