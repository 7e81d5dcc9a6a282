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
	 * 按商品类型填入分类（顺序即ShopListActivity中的类型：第0行教程=1，第1行曲谱=2）
	 */
	public static void addData() {
		listBeans = new ArrayList<ShopListBean>();
		listBeans.add(new ShopListBean(R.drawable.biaozhunji, "教程"));
		listBeans.add(new ShopListBean(R.drawable.yuanqu_n, "曲谱"));
	}

	public int getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
