package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 关于迷笛的文章
 */
public class AboutMidiBean implements Serializable {
	private String article_id;
	private String article_url;
	private String article_title;
	private String article_pic;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getArticle_url() {
		return article_url;
	}

	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getArticle_pic() {
		return article_pic;
	}

	public void setArticle_pic(String article_pic) {
		this.article_pic = article_pic;
	}
}
