/*
 * Callback that receives a MusicItem to display and a release notice.
 */
package cn.obvato.interfaces.video;

import cn.obvato.mvc.model.MusicItem;

public interface AudioUI {
	public void updateUI(MusicItem data);

	public void onRelease();
}
