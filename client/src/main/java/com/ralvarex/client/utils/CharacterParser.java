package com.ralvarex.client.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（GB2312一级汉字按读音排列，按区位码区间查首字母）
 */
public class CharacterParser {

	private static final int[] SEC_POS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	/**
	 * 每个汉字换成其拼音首字母（小写），其他字符不变
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (char c : chs.toCharArray()) {
			sb.append(firstLetter(c));
		}
		return sb.toString();
	}

	private char firstLetter(char c) {
		if (c < 128) {
			return c;
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length < 2) {
				return c;
			}
			int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
			for (int i = 0; i < LETTERS.length; i++) {
				if (code >= SEC_POS[i] && code < SEC_POS[i + 1]) {
					return LETTERS[i];
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return c;
	}
}
