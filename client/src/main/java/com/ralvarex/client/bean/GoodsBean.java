package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * 商品（教程）
 */
public class GoodsBean implements Serializable {
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_pic;
	private String goods_category;
	private String goods_major_id;
	private String goods_level;
	private String goods_sell_out;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_pic() {
		return goods_pic;
	}

	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}

	public String getGoods_category() {
		return goods_category;
	}

	public void setGoods_category(String goods_category) {
		this.goods_category = goods_category;
	}

	public String getGoods_major_id() {
		return goods_major_id;
	}

	public void setGoods_major_id(String goods_major_id) {
		this.goods_major_id = goods_major_id;
	}

	public String getGoods_level() {
		return goods_level;
	}

	public void setGoods_level(String goods_level) {
		this.goods_level = goods_level;
	}

	public String getGoods_sell_out() {
		return goods_sell_out;
	}

	public void setGoods_sell_out(String goods_sell_out) {
		this.goods_sell_out = goods_sell_out;
	}
}
