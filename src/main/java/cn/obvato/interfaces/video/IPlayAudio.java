/*
 * Audio player controls: open, start, pause, previous, next, seek, int position and duration, the
 * current MusicItem, and play-mode switching and reading as ints.
 */
package cn.obvato.interfaces.video;

import cn.obvato.mvc.model.MusicItem;

public interface IPlayAudio {
	public void pause();

	public void openAudio();

	public void start();

	public void pre();

	public void next();

	public boolean isPlaying();

	public int getCurrentPosition();

	public int getDuration();

	public void seekTo(int progress);

	public MusicItem getCurrentMusicItem();

	// 切换播放模式
	public int switchPlayMode();

	public int getCurrentPlayMode();

}
