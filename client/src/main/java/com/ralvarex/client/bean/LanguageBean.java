package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 说明文章（考试须知、帮助等）的链接
 */
public class LanguageBean implements Serializable {
	private String article_id;
	private String article_url;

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
}
