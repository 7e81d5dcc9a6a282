package com.ralvarex.client.act.zhibo;

/**
 * 直播间消息的包装：code 1为文字消息，2为自定义命令
 */
public class BaseBean<T> {
	private int code;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
