/*
 * Static helpers that show Android toasts, either from given text or from a numeric result code.
 * The code-based overload turns the code into a fixed Chinese message through a switch and then
 * reuses the two-argument overload. That overload in turn delegates to the three-argument one with
 * Toast.LENGTH_SHORT, so the last of these is the only place a toast is built.
 */
package com.ralvarex.client.act.zhibo;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * 提示消息
	 */
	public static void showMessage(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 提示消息
	 */
	public static void showMessage(Context context, String msg, int len) {
		// len goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		Toast.makeText(context, msg, len)
				.show();
	}

	/**
	 * 显示错误信息
	 */
	public static void showMessage(int code, Context context) {
		// This stays null unless the code matches a case. For example, 104 yields the
		// wrong-password text, while an unlisted code such as 999 reaches default, and the null is
		// passed on unchanged as the toast text.
		String msg = null;
		switch (code) {
            // Codes 101 to 110 are account errors: duplicate number, registration, missing
            // account, password, verification, fee and profile updates.
            case 101:
                msg = "号码已被注册";
                break;
            case 102:
                msg = "注册失败";
                break;
            case 103:
                msg = "账号不存在";
                break;
            case 104:
                msg = "密码错误";
                break;
            case 105:
                msg = "添加id表失败";
                break;
            case 106:
                msg = "提交验证信息失败";
                break;
            case 107:
                msg = "通过身份验证失败";
                break;
            case 108:
                msg = "修改密码失败";
                break;
            case 109:
                msg = "更改服务费失败";
                break;
            case 110:
                msg = "用户修改信息失败";
                break;
            // 场馆相关 2 开头
            case 201:
                msg = "没有服务的场馆";
                break;
            case 203:
                msg = "预订场馆失败";
                break;
            case 206:
                msg = "从来没有预约过";
                break;
            case 208:
                msg = "提交建议失败";
                break;
            // 退出场馆
            case 210:
                msg = "退出失败";
                break;
            case 211:
                msg = "您已经在场馆中";
                break;
            case 212:
                msg = "您已经离开场馆";
                break;
            // 评分
            case 213:
                msg = "对场馆评分失败";
                break;
            // 评价教练
            case 214:
                msg = "对教练评价失败";
                break;
            case 215:
                msg = "服务已经完成";
                break;
            case 216:
                msg = "教练更换场馆失败";
                break;
            // 290 and the cases after it break the numeric order of the list; switch matching does
            // not depend on case order.
            case 290:
                msg = "进馆失败";
                break;
            case 204:
                msg = "当前没有预约";
                break;
            case 205:
                msg = "订单取消失败";
                break;
            case 207:
                msg = "选择教练失败";
                break;
            // 0 reports a network connection error and 2 reports server maintenance.
            case 0:
                msg = "网络连接错误";
                break;
            case 2:
                msg = "服务器维护中!";
                break;

            default:
                break;
        }
		// The message is shown with the short duration through the two-argument overload.
		showMessage(context, msg);
	}
}
