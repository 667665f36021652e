/*
 * Bean that fastjson fills from the sticker reply: r comes from HttpCustomBaseBean, d is a list of
 * name and picture address pairs.
 */
package com.FennoZa.beans;

import java.util.List;

/**
 * Reply of taking a sticker: its name (empty when none was won) and the address of its picture.
 */
public class ArGetStickerBean extends HttpCustomBaseBean {
	/**
	 * Null when the reply has no d key.
	 */
	private List<DObject> d;

	public List<DObject> getD() {
		return d;
	}

	public void setD(List<DObject> d) {
		this.d = d;
	}

	public static class DObject {
		private String name;
		private String picUrl;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
	}
}
