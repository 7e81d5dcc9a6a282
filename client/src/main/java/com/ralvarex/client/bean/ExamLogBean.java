package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 用户各专业的考级记录
 */
public class ExamLogBean implements Serializable {
	private Log guitar;
	private Log bass;
	private Log drum;

	/**
	 * 某专业的考级记录：log为"1"时可报任意等级，否则只能报level的下一级
	 */
	public static class Log implements Serializable {
		private String log;
		private String level;

		public String getLog() {
			return log;
		}

		public String getLevel() {
			return level;
		}
	}

	public Log getGuitar() {
		return guitar;
	}

	public Log getBass() {
		return bass;
	}

	public Log getDrum() {
		return drum;
	}
}
