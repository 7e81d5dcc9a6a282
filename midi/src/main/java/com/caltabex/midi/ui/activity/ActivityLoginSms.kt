/*
 * Shows an SMS login screen that collects a phone number and asks the server to send a
 * verification code. onInitStart gives the phone field a rounded translucent background and plays
 * a looping background video. initViewClick wires up the rest: the agreement checkbox, the
 * clickable agreement links, the back button and the login button. The login button reads the
 * checkbox's selected state, so consent must be given before any phone check runs. It then checks
 * the phone, calls API.sendSms with a loading dialog shown, and on success opens the code-entry
 * screen, whose success result is passed back as this activity's result.
 */
package com.caltabex.midi.ui.activity

import android.graphics.Color
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.ActivityViewBindingLazy
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.SelectorFactory
import com.dorvilin.ui.factory.clickWithTrigger
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.caltabex.midi.R
import com.caltabex.midi.databinding.ActivityLoginSmsBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.ActivityCommon
import com.caltabex.midi.ui.fragment.privacyService
import com.caltabex.midi.ui.fragment.userAgreement

class ActivityLoginSms : ActivityCommon() {

    /**
     * The binding is inflated lazily from layoutInflater, and bindRootView hands its root to the
     * base class.
     */
    private val viewBinding by ActivityViewBindingLazy(ActivityLoginSmsBinding::class) { layoutInflater }

    override fun bindRootView(): View {
        return viewBinding.root
    }

    override fun onInitStart() {
        super.onInitStart()

        // The corner radius comes from the px_32 dimension resource, and the fill is white at
        // about 20% alpha.
        SelectorFactory.newShapeSelector()
            .setCornerRadius(UIUtils.getDimensionPixelSize(R.dimen.px_32))
            .setDefaultBgColor(Color.parseColor("#33ffffff"))
            .create().let {
                viewBinding.llPhone.background = it
            }

    // post queues the URI assignment on the view's message queue instead of setting it during
    // onInitStart.
    viewBinding.videoView.post {
        viewBinding.videoView.setVideoURI(
            Uri.parse("android.resource://" + packageName + "/" + R.raw.bg_login_video)
        )
    }
        // Playback starts only once the player is prepared, and looping is set on the MediaPlayer
        // so the background video repeats.
        viewBinding.videoView.setOnPreparedListener {
            it.start()
            it.isLooping = true
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        // 同意协议

        viewBinding.givCheck.clickWithTrigger {
            // The toggled isSelected flag is the only record of consent, and the login button
            // checks it.
            it.isSelected = !it.isSelected
        }

        viewBinding.tvPrivacyService.let { tv ->
            tv.isClickable = false
            // LinkMovementMethod is what lets the click spans below receive taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            SpanTextUtils.setText(
                tv,
                SpanSetting().setCharSequence("我已阅读并同意迷笛考级"),
                SpanSetting().setCharSequence("《用户协议》").setColor(UIUtils.getColor(R.color.xb_app_common_color))
                    .setOnClickSpan { view, setting ->
                        userAgreement()
                    },
                SpanSetting().setCharSequence("和"),
                SpanSetting().setCharSequence("《隐私协议》").setColor(UIUtils.getColor(R.color.xb_app_common_color))
                    .setOnClickSpan { view, setting ->
                        privacyService()
                    }
            )
        }

        viewBinding.tvLoginBack.clickWithTrigger {
            finish()
        }

        viewBinding.rbLogin.clickWithTrigger {
            // Checks run in order: consent, then empty input, then length. The first one that
            // fails shows a toast and stops the click.
            if (!viewBinding.givCheck.isSelected) {
                ToastUtils.get().shortToast("请先同意《用户协议》和《隐私协议》")
                return@clickWithTrigger
            }
            val phone = viewBinding.etPhone.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.get().shortToast("请输入手机号")
                return@clickWithTrigger
            }

            // Only the length is checked, so "1380013800" (10 characters) is rejected, while any
            // 11 characters pass.
            if (phone.length != 11) {
                ToastUtils.get().shortToast("输入手机号不正确")
                return@clickWithTrigger
            }

            lifecycleScope.tryLaunch {
                showLoading("发送中", false)
                val result = API.sendSms(phone)
                // If sendSms returns false, no screen opens and the loading dialog is simply
                // dismissed.
                if (result) {
                    FengShenRouter.inputSmsCode(phone)
                        .navigation(activity) { result ->
                            if (result.isSuccess()) {
                                // The result is set only when the code-entry screen reports
                                // success.
                                IntentBuilder.builder(activity).setResult()
                            }
                        }
                }
                // This runs as soon as navigation is requested, not when the code screen finishes,
                // because that outcome arrives through the callback.
                dismissLoading()
            }
        }

    }

}
