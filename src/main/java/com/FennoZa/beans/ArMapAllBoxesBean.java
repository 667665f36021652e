/*
 * Holds the reply listing a scene's boxes. Besides plain fastjson binding through the setters,
 * parseJson refills the bean from raw text, taking the top-level r and d objects; d carries an int
 * lucky and the d2 list of boxes.
 */
package com.FennoZa.beans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Reply of the scene's buried treasures: d holds the player's lucky index and d2, the boxes.
 */
public class ArMapAllBoxesBean extends HttpCustomBaseBean {
	private DObject d;

	public DObject getD() {
		return d;
	}

	public void setD(DObject d) {
		this.d = d;
	}

	/**
	 * Fills r and d again from the reply text.
	 */
	public void parseJson(String rawJson) {
		// Malformed text throws here, before anything is set, so the old r and d are kept.
		JSONObject root = JSON.parseObject(rawJson);
		setR(root.getObject("r", RObject.class));
		setD(root.getObject("d", DObject.class));
	}

	public static class DObject {
		/**
		 * Primitive, so 0 when the reply omits it.
		 */
		private int lucky;
		private List<D2Object> d2;

		public int getLucky() {
			return lucky;
		}

		public void setLucky(int lucky) {
			this.lucky = lucky;
		}

		public List<D2Object> getD2() {
			return d2;
		}

		public void setD2(List<D2Object> d2) {
			this.d2 = d2;
		}
	}

	/** One buried box: its clue id, the treasure in it, where and by whom it was hidden. */
	public static class D2Object {
		private int id;
		private int treasureId;
		private String name;
		private String address;
		/**
		 * Coordinates stay as the reply's strings; nothing here parses them.
		 */
		private String latitude1;
		private String longitude1;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getTreasureId() {
			return treasureId;
		}

		public void setTreasureId(int treasureId) {
			this.treasureId = treasureId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getLatitude1() {
			return latitude1;
		}

		public void setLatitude1(String latitude1) {
			this.latitude1 = latitude1;
		}

		public String getLongitude1() {
			return longitude1;
		}

		public void setLongitude1(String longitude1) {
			this.longitude1 = longitude1;
		}
	}
}
