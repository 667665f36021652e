/*
 * Holds the result of the sticker activity list request: a list of DObject records, each carrying
 * an activity's id, name, logo, track URL, status and several counts, exposed through plain
 * getters and setters. AsyncHttpCustom.arStickerActivity hands this bean to the caller's callback.
 */
package com.FennoZa.beans;

import java.util.List;

public class ArMapStickerActivity extends HttpCustomBaseBean {
	/**
	 * One entry per sticker activity; it stays null until setD is called, so readers should check
	 * getD before iterating.
	 */
	private List<DObject> d;

	public List<DObject> getD() {
		return d;
	}

	public void setD(List<DObject> d) {
		this.d = d;
	}

	/**
	 * DObject is an inner, non-static class, so creating one in code needs an enclosing
	 * ArMapStickerActivity instance, written as outer.new DObject().
	 */
	public class DObject {
		private int activityId;
		private String activityLogo;
		private String activityName;
		private int collectCount;
		private int drawCount;
		private int sourceTreasureCount;
		private int status;
		private String trackUrl;
		private int treasureCount;

		public int getActivityId() {
			return activityId;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public int getCollectCount() {
			return collectCount;
		}

		public void setCollectCount(int collectCount) {
			this.collectCount = collectCount;
		}

		public int getTreasureCount() {
			return treasureCount;
		}

		public void setTreasureCount(int treasureCount) {
			this.treasureCount = treasureCount;
		}

		public String getTrackUrl() {
			return trackUrl;
		}

		public void setTrackUrl(String trackUrl) {
			this.trackUrl = trackUrl;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getActivityLogo() {
			return activityLogo;
		}

		public void setActivityLogo(String activityLogo) {
			this.activityLogo = activityLogo;
		}

		public String getActivityName() {
			return activityName;
		}

		public void setActivityName(String activityName) {
			this.activityName = activityName;
		}

		public int getSourceTreasureCount() {
			return sourceTreasureCount;
		}

		public void setSourceTreasureCount(int sourceTreasureCount) {
			this.sourceTreasureCount = sourceTreasureCount;
		}

		public int getDrawCount() {
			return drawCount;
		}

		public void setDrawCount(int drawCount) {
			this.drawCount = drawCount;
		}
	}
}
