/*
 * One gift record bound by fastjson; Serializable so it can travel in an Intent or Bundle.
 */
package com.hyphenate.chatuidemo.model;

import java.io.Serializable;

/**
 * 收到的一条礼物记录（礼物记录列表的一行）：礼物名、赠送人、魅力值、时间、礼物图片。
 * fastjson binds the reply's keys of the same names.
 */
public class GiftListBean implements Serializable {

	private String giftName;
	private String playerName;
	/**
	 * Text like every field here, so sums or sorting need parsing first.
	 */
	private String glamour;
	/**
	 * The date as the server formats it; nothing here parses it.
	 */
	private String createDate;
	private String thumbnail;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
