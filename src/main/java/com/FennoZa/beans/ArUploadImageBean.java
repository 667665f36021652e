/*
 * Bean for the image upload reply; d is a list of strings holding the stored address.
 */
package com.FennoZa.beans;

import java.util.List;

/**
 * Reply of an uploaded clue image: d holds the address the server keeps it under.
 */
public class ArUploadImageBean extends HttpCustomBaseBean {
	private List<String> d;

	public List<String> getD() {
		return d;
	}

	public void setD(List<String> d) {
		this.d = d;
	}
}
