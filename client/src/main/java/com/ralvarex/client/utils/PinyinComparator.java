package com.ralvarex.client.utils;

import com.ralvarex.client.bean.CityBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序城市，"#"排在最后
 */
public class PinyinComparator implements Comparator<CityBean> {

	@Override
	public int compare(CityBean o1, CityBean o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if ("#".equals(l1) && !"#".equals(l2)) {
			return 1;
		}
		if ("#".equals(l2) && !"#".equals(l1)) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
