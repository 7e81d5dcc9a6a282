/*
 * Holds one course video's data as a serializable object with eleven String attributes, each
 * behind a getter and setter that store and return the value unchanged; nothing is parsed or
 * checked, so null stands for any field not yet set.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 *课程视频数据
 */
public class VideoBean implements Serializable{
	private String video_id; 		//视频ID
	private String video_name; 		//视频名称
	/**
	 * Like video_id, the major ID is text, so matching videos to a major compares strings with
	 * equals, and "01" and "1" do not match.
	 */
	private String video_major_id; 	//专业ID
	private String video_level; 	//视频等级
	private String video_icon; 		//视频缩略图
	private String video_pic;		//图片
	private String video_file;		//视频
	private String video_introduction;//视频介绍
	/**
	 * Duration, display flag and collect count are all text, so sorting, filtering or summing them
	 * means parsing first, which fails on null.
	 */
	private String video_time;		//时长
	private String video_display;	//是否展示
	private String video_collect_count;//收藏数
	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	public String getVideo_name() {
		return video_name;
	}
	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}
	public String getVideo_major_id() {
		return video_major_id;
	}
	public void setVideo_major_id(String video_major_id) {
		this.video_major_id = video_major_id;
	}
	public String getVideo_level() {
		return video_level;
	}
	public void setVideo_level(String video_level) {
		this.video_level = video_level;
	}
	public String getVideo_icon() {
		return video_icon;
	}
	public void setVideo_icon(String video_icon) {
		this.video_icon = video_icon;
	}
	public String getVideo_pic() {
		return video_pic;
	}
	public void setVideo_pic(String video_pic) {
		this.video_pic = video_pic;
	}
	public String getVideo_file() {
		return video_file;
	}
	public void setVideo_file(String video_file) {
		this.video_file = video_file;
	}
	public String getVideo_introduction() {
		return video_introduction;
	}
	public void setVideo_introduction(String video_introduction) {
		this.video_introduction = video_introduction;
	}
	public String getVideo_time() {
		return video_time;
	}
	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}
	public String getVideo_display() {
		return video_display;
	}
	public void setVideo_display(String video_display) {
		this.video_display = video_display;
	}
	public String getVideo_collect_count() {
		return video_collect_count;
	}
	public void setVideo_collect_count(String video_collect_count) {
		this.video_collect_count = video_collect_count;
	}

}
