package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 等级
 */
public class RankBean implements Serializable {
	private String id;
	private String rankName;
	private boolean click;

	public RankBean(String id, String rankName) {
		this.id = id;
		this.rankName = rankName;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public String getId() {
		return id;
	}

	public String getRankName() {
		return rankName;
	}
}
