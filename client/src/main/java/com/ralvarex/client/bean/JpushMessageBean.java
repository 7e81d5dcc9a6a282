package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 推送消息：tag为消息类型，id为消息或考试的id
 */
public class JpushMessageBean implements Serializable {
	private int tag;
	private String id;

	public int getTag() {
		return tag;
	}

	public String getId() {
		return id;
	}
}
