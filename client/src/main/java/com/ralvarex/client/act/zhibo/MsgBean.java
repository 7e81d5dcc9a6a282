package com.ralvarex.client.act.zhibo;

/**
 * 直播间的一条文字消息
 */
public class MsgBean {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
