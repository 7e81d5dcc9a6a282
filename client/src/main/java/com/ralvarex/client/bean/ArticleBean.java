package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 备考指南文章
 */
public class ArticleBean implements Serializable {
	private String article_title;
	private String article_content;

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}
}
