/*
 * Mutable holder whose title MainActivity's adapter shows in a row and whose resource id it hands
 * to that row's button listener.
 */
package com.miritro.javafile;

/**
 * One tone of the list: its raw resource id and its title.
 */
public class RingtoneDetails {

	private int ringtoneid;
	private String title;

	public int getRingtoneid() {
		return ringtoneid;
	}

	public void setRingtoneid(int ringtoneid) {
		this.ringtoneid = ringtoneid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
