package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 版本信息：version_must为"1"时强制更新
 */
public class VersionBean implements Serializable {
	private String version_code;
	private String version_must;
	private String version_details;

	public String getVersion_code() {
		return version_code;
	}

	public String getVersion_must() {
		return version_must;
	}

	public String getVersion_details() {
		return version_details;
	}
}
