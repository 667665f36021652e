/*
 * Bean for the list of treasures the player may hide; id and store are ints, so an absent key
 * reads as 0.
 */
package com.FennoZa.beans;

import java.util.List;

/**
 * Reply of the treasures the player may hide: each with its id, name and stock.
 */
public class ArMyTreasureListBean extends HttpCustomBaseBean {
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
		private int id;
		private String name;
		private int store;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getStore() {
			return store;
		}

		public void setStore(int store) {
			this.store = store;
		}
	}
}
