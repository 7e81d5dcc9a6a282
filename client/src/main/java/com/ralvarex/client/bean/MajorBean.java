package com.ralvarex.client.bean;

/**
 * 专业（乐器）
 */
public class MajorBean {
	private String id;
	private String majorName;
	private boolean click;

	public MajorBean(String id, String majorName) {
		this.id = id;
		this.majorName = majorName;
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

	public String getMajorName() {
		return majorName;
	}
}
