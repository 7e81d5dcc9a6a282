/*
 * Holds a login token and sign as static fields shared app-wide.
 */
package com.ralvarex.client.utils;

/*
    记录登录音画的账户信息
 */
public class ZhiboLoginInfo {
    public static String token;
    public static String sign;

}
