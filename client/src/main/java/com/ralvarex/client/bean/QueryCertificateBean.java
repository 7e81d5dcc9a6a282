package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 证书查询结果
 */
public class QueryCertificateBean implements Serializable {
	private String user_name;
	private String user_sex;
	private String user_country;
	private String user_nation;
	private String user_birthday;
	private String certificate_major_id;
	private String certificate_level;
	private String certificate_time;
	private String certificate_num;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String getUser_country() {
		return user_country;
	}

	public void setUser_country(String user_country) {
		this.user_country = user_country;
	}

	public String getUser_nation() {
		return user_nation;
	}

	public void setUser_nation(String user_nation) {
		this.user_nation = user_nation;
	}

	public String getUser_birthday() {
		return user_birthday;
	}

	public void setUser_birthday(String user_birthday) {
		this.user_birthday = user_birthday;
	}

	public String getCertificate_major_id() {
		return certificate_major_id;
	}

	public void setCertificate_major_id(String certificate_major_id) {
		this.certificate_major_id = certificate_major_id;
	}

	public String getCertificate_level() {
		return certificate_level;
	}

	public void setCertificate_level(String certificate_level) {
		this.certificate_level = certificate_level;
	}

	public String getCertificate_time() {
		return certificate_time;
	}

	public void setCertificate_time(String certificate_time) {
		this.certificate_time = certificate_time;
	}

	public String getCertificate_num() {
		return certificate_num;
	}

	public void setCertificate_num(String certificate_num) {
		this.certificate_num = certificate_num;
	}
}
