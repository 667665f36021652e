/*
 * Two no-argument setup hooks, one for video views and one for video data.
 */
package cn.obvato.interfaces.video;

public interface BaseInterface {
	public void initViewVideo();

	public void initDataVideo();
}
