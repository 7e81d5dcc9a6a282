package com.ralvarex.client.bean;

/**
 * 考级报名的微信支付参数（服务器返回）
 */
public class ExamPayBean {
}
