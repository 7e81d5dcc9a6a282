/*
 * Password login screen. It plays a looping background video, gives the phone and password rows a
 * rounded translucent background, and builds an agreement line with two tappable links. The login
 * button checks the agreement checkbox, phone and password in turn, then collects API.login as a
 * flow. A UserBean from that flow goes to loginSuccess, which hands it to UserCenter, opens home
 * and finishes. The SMS-login and forgot-password links open other routes and act only on a
 * successful result.
 */
package com.caltabex.midi.ui.activity

import android.graphics.Color
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.ActivityStack
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.asFlow
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.SelectorFactory
import com.dorvilin.ui.factory.clickWithTrigger
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.caltabex.midi.R
import com.caltabex.midi.bean.UserBean
import com.caltabex.midi.databinding.ActivityLoginBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.ActivityCommon
import com.caltabex.midi.ui.fragment.privacyService
import com.caltabex.midi.ui.fragment.userAgreement
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 描述 ：会员登录
 */
class ActivityLogin : ActivityCommon() {
    private val viewBinding: ActivityLoginBinding by viewBindings()

    override fun bindRootView(): View {
        return viewBinding.root
    }

    override fun onInitStart() {
        super.onInitStart()
        ActivityStack.create().finishOtherActivity(ActivityLogin::class.java)
        // Both rows get this same drawable instance; #33ffffff is white with alpha 0x33, roughly
        // 20% opacity.
        val bg = SelectorFactory.newShapeSelector()
            .setCornerRadius(UIUtils.getDimensionPixelSize(R.dimen.px_32))
            .setDefaultBgColor(Color.parseColor("#33ffffff"))
            .create()
        viewBinding.llPasswd.background = bg
        viewBinding.llPhone.background = bg

        //加载指定的视频文件
        viewBinding.videoView.post {
            viewBinding.videoView.setVideoURI(Uri.parse("android.resource://${packageName}/${R.raw.huancun}"))
        }
        //设置视频播放不停的循环
        viewBinding.videoView.setOnPreparedListener {
            it.start()
            it.isLooping = true //循环播放
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.givCheck.clickWithTrigger {
            // The checkbox state lives only in the view's selected flag, which the login button
            // reads before sending anything.
            it.isSelected = !it.isSelected
        }
        SpanTextUtils.setText(
            viewBinding.tvPrivacyService.apply {
                // LinkMovementMethod is what delivers taps to the two link spans; with the view
                // itself not clickable, taps outside the links do nothing.
                isClickable = false
                movementMethod = LinkMovementMethod.getInstance()
            },
            SpanSetting()
                .setCharSequence("我已阅读并同意迷笛考级")
            , SpanSetting()
                .setCharSequence("《用户协议》")
                .setColor(UIUtils.getColor(R.color.xb_app_common_color))
                .setOnClickSpan { view, s ->
                    userAgreement()
                }
            , SpanSetting()
                .setCharSequence("和")
            , SpanSetting()
                .setCharSequence("《隐私协议》")
                .setColor(UIUtils.getColor(R.color.xb_app_common_color))
                .setOnClickSpan { view, s ->
                    privacyService()
                }
        )
        //短信登录
        viewBinding.tvSmsLogin.clickWithTrigger {
            // A cancelled or failed SMS login leaves this screen open; only success moves to home
            // and closes it.
            FengShenRouter.loginSms().navigation(activity) { result ->
                if (result.isSuccess) {
                    FengShenRouter.home().navigation()
                    finish()
                }
            }
        }
        //忘记密码
        viewBinding.tvForgetPasswd.clickWithTrigger {
            FengShenRouter.forgetPasswd().navigation(activity) { result ->
                if (result.isSuccess) {
                    ToastUtils.get().successToast("密码重置成功")
                }
            }
        }
        viewBinding.rbLogin.clickWithTrigger {
            // Checks run in order and the first failure shows a toast and stops. Phone is checked
            // by length only, so a 10-character input fails, while any 11 characters pass.
            if (!viewBinding.givCheck.isSelected) {
                ToastUtils.get().shortToast("请先同意《用户协议》和《隐私协议》")
                return@clickWithTrigger
            }
            val phone = viewBinding.etPhone.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.get().shortToast("请输入手机号")
                return@clickWithTrigger
            } else if (phone.length != 11) {
                ToastUtils.get().shortToast("输入手机号不正确")
                return@clickWithTrigger
            }
            val psw = viewBinding.etPasswd.text.toString()
            if (psw.isEmpty()) {
                ToastUtils.get().shortToast("请输入密码")
                return@clickWithTrigger
            }
            // Errors from the request go to RxHttp.errorHandler when one is set. onCompletion runs
            // on both success and error, so the loading dialog is always dismissed.
            lifecycleScope.tryLaunch {
                API.login(phone, psw)
                    .asFlow { RxHttp.errorHandler?.invoke(it) }
                    .onStart { showLoading("登录中", false) }
                    .onCompletion { dismissLoading() }
                    .collect { loginSuccess(it) }
            }
        }
    }

    private fun loginSuccess(user: UserBean) {
        //登录成功操作
        UserCenter.loginSuccess(user)
        FengShenRouter.home().navigation()
        // Finishing here means Back from home does not return to the login screen.
        finish()
    }
}
