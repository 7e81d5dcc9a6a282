package com.ralvarex.client.bean.shop;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class ShopCarBean implements Serializable {
	private String cart_id;
	private int cart_num;
	private float shop_price;
	private String shop_pic;
	private String shop_title;
	private boolean checked;

	public String getCart_id() {
		return cart_id;
	}

	public int getCart_num() {
		return cart_num;
	}

	public void setCart_num(int cart_num) {
		this.cart_num = cart_num;
	}

	public float getShop_price() {
		return shop_price;
	}

	public String getShop_pic() {
		return shop_pic;
	}

	public String getShop_title() {
		return shop_title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
