/*
 * Bean for the reply to taking a buried treasure; d is a list of result entries.
 */
package com.FennoZa.beans;

import java.util.List;

/**
 * Reply of taking a buried treasure: whether it was found, its name and who hid it.
 */
public class ArTakeTreasureBean extends HttpCustomBaseBean {
	private List<DObject> d;

	public List<DObject> getD() {
		return d;
	}

	public void setD(List<DObject> d) {
		this.d = d;
	}

	public static class DObject {
		/**
		 * False when the reply omits find, since boolean fields default to false; fastjson binds
		 * it through isFind and setFind.
		 */
		private boolean find;
		private String name;
		private String publisherName;

		public boolean isFind() {
			return find;
		}

		public void setFind(boolean find) {
			this.find = find;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPublisherName() {
			return publisherName;
		}

		public void setPublisherName(String publisherName) {
			this.publisherName = publisherName;
		}
	}
}
