package com.ralvarex.client.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 收货地址列表（整个返回体）
 */
public class ReceiptAddrBean implements Serializable {
	private int status;
	private List<Data> data;

	/**
	 * 一条收货地址；address_default为"1"表示默认地址
	 */
	public static class Data implements Serializable {
		private String address_id;
		private String address_username;
		private String address_userphone;
		private String address_address;
		private String address_zipcode;
		private String address_default;

		public String getAddress_id() {
			return address_id;
		}

		public String getAddress_username() {
			return address_username;
		}

		public String getAddress_userphone() {
			return address_userphone;
		}

		public String getAddress_address() {
			return address_address;
		}

		public String getAddress_zipcode() {
			return address_zipcode;
		}

		public String getAddress_default() {
			return address_default;
		}

		public void setAddress_default(String address_default) {
			this.address_default = address_default;
		}
	}

	public int getStatus() {
		return status;
	}

	public List<Data> getData() {
		return data;
	}
}
