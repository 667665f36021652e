/*
 * Base of the AR reply beans: fastjson fills r through setR, and each subclass adds its own d.
 */
package com.FennoZa.beans;

/**
 * The envelope of every AR reply: r holds the result code (1 is success) and its description.
 */
public class HttpCustomBaseBean {
	private RObject r;

	public RObject getR() {
		return r;
	}

	public void setR(RObject r) {
		this.r = r;
	}

	public static class RObject {
		/**
		 * 0 when the reply lacks code, so a missing code never reads as success.
		 */
		private int code;
		private String desc;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
