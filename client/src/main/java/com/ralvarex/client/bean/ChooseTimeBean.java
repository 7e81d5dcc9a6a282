package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 可选的考试日期：date为yyyy-MM-dd，time为当月的日
 */
public class ChooseTimeBean implements Serializable {
	private String date;
	private String time;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
