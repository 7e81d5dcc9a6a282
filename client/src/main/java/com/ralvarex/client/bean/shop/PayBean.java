package com.ralvarex.client.bean.shop;

/**
 * 商品、证书订单的微信支付参数（服务器返回）
 */
public class PayBean {
}
