package com.ralvarex.client.bean.shop;

import com.ralvarex.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类列表：图标与名称
 */
public class ShopListBean {

	public static List<ShopListBean> listBeans;

	private int img;
	private String name;

	public ShopListBean(int img, String name) {
		this.img = img;
		this.name = name;
	}

	/**
	 * 按乐器填入分类
	 */
	public static void addData() {
		listBeans = new ArrayList<ShopListBean>();
		listBeans.add(new ShopListBean(R.drawable.dianjita, "电吉他"));
		listBeans.add(new ShopListBean(R.drawable.jueshigu, "爵士鼓"));
		listBeans.add(new ShopListBean(R.drawable.dianbeisi, "电贝司"));
	}

	public int getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
