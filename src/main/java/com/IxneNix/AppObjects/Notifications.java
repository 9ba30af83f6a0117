/*
 * Data holder for one notification, with a getter and setter per field; DataManagerTest compares
 * Gson output of stored notifications against the input, so these field names must match the
 * server's keys.
 */
package com.IxneNix.AppObjects;

/**
 * One notification as parsed by DataManager and stored in the Notifications table.
 */
public class Notifications {

	private int id;
	private String title;
	private String content;
	private String date;

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}
}
