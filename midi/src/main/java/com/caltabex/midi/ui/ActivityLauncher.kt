/*
 * Gates app startup behind a one-time privacy and user agreement, stored in private shared
 * preferences under a key that includes the app version name, so each new version name asks again.
 * When the activity starts, onInitStart either shows the agreement dialog or goes straight to
 * startActivityMain. Confirming the dialog records acceptance and then routes on.
 * startActivityMain runs initApp, opens the home or login screen depending on
 * UserCenter.isLogin(), and finishes the launcher.
 */
package com.caltabex.midi.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.WindowManager
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.utils.AndroidInfoUtils
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToolUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.span.SpanSetting
import com.dorvilin.ui.span.SpanTextUtils
import com.caltabex.midi.R
import com.caltabex.midi.databinding.FirstProtocolBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.initApp

class ActivityLauncher : ActivityFrame() {

    private val sp by lazy {
        application.getSharedPreferences("agreement_protocol_32", Context.MODE_PRIVATE)
    }

    /**
     * Because the version name is part of the key, an upgrade to a new version name finds no
     * stored value and shows the dialog again.
     */
    private val agreementProtocolKey by lazy { "agreement_protocol_${AndroidInfoUtils.versionName()}" }

    private fun isReadAgreementProtocol(): Boolean {
        val agreement = sp.getString(agreementProtocolKey, "")
        // Any non-empty stored value counts as accepted; the default "" means not yet accepted.
        return StringUtils.isNotEmpty(agreement)
    }

    private fun setReadAgreementProtocol() {
        sp.edit().putString(agreementProtocolKey, "1").apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system only brings an existing task to the front, the launcher closes at once,
        // so it neither shows the dialog nor routes a second time.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onInitStart() {
        if (!isReadAgreementProtocol()) {
            showAgreementDialog()
        } else {
            startActivityMain()
        }
    }

    private fun openUrl(url: String) {
        ToolUtils.openBrowser(this, url)
    }


    override fun onPause() {
        // Any exception thrown by the superclass onPause is caught and discarded by runCatching.
        runCatching { super.onPause() }
    }

    private fun showAgreementDialog() {
        NiceDialogFragment<FirstProtocolBinding>()
            .layout(FirstProtocolBinding::class.java)
            .config {
                // The dialog keeps a 30dp margin on each side, e.g. a 1080px screen at density
                // 2.75 gives 1080 - 2 * ceil(82.5) = 1080 - 166 = 914px.
                it.width = (screenWidth() - (dip2px(30.0) * 2))
                it.isOutCancel = false
            }
            .bind { bind, dialog ->
                bind.tvProtocolContent.movementMethod = ScrollingMovementMethod.getInstance()
                // LinkMovementMethod is needed so the clickable spans set below respond to taps.
                bind.tvLookProtocol.movementMethod = LinkMovementMethod.getInstance()
                // The two-argument fromHtml with a mode flag exists from API 24 (N); older devices
                // use the one-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bind.tvProtocolContent.text = Html.fromHtml(
                        "<p>&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;示例 APP 尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，EXAMPLEAPP 会按照本隐私权政策的规定使用和披露您的个人信息。但 EXAMPLEAPP 将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，EXAMPLEAPP 不会将这些信息对外披露或向第三方提供。EXAMPLEAPP 会不时更新本隐私权政策。 您在同意 EXAMPLEAPP 服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于 EXAMPLEAPP &nbsp;服务使用协议不可分割的一部分。</p>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    bind.tvProtocolContent.text = Html.fromHtml(
                        "<p>&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;示例 APP 尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，EXAMPLEAPP 会按照本隐私权政策的规定使用和披露您的个人信息。但 EXAMPLEAPP 将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，EXAMPLEAPP 不会将这些信息对外披露或向第三方提供。EXAMPLEAPP 会不时更新本隐私权政策。 您在同意 EXAMPLEAPP 服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于 EXAMPLEAPP &nbsp;服务使用协议不可分割的一部分。</p>"
                    )
                }

                SpanTextUtils.setText(
                    bind.tvLookProtocol,
                    *arrayOf(
                        SpanSetting()
                            .setCharSequence("你可以查看完整版"),
                        SpanSetting()
                            .setCharSequence("《隐私政策》")
                            .setColor(resources.getColor(R.color.xb_app_common_color))
                            .setOnClickSpan { _, _ ->
                                openUrl("http://center.example/privacy-policy.html")
                            },
                        SpanSetting()
                            .setCharSequence("《用户协议》")
                            .setColor(resources.getColor(R.color.xb_app_common_color))
                            .setOnClickSpan { _, _ ->
                                openUrl("http://center.example/user-agreement.html")
                            }
                    )
                )
                // Cancelling leaves without storing acceptance, so the dialog appears again on the
                // next launch.
                bind.rbCancel.setOnClickListener { finish() }
                bind.rbConfirm.setOnClickListener {

                    dialog.dismiss()
                    // Acceptance is saved before routing, so the next launch skips the dialog.
                    setReadAgreementProtocol()
                    startActivityMain()
                }
            }
            .show(this)
    }

    private fun startActivityMain() {
        // This writes a boolean under a version-specific "durian" key in the same preferences;
        // nothing in this class reads it.
        sp.edit().putBoolean("durian${AndroidInfoUtils.versionName()}", true).apply()
        // initApp runs only on this path, that is, after the agreement has been accepted now or
        // earlier.
        initApp(application)
        if (UserCenter.isLogin()) {
            FengShenRouter.home().navigation()
        } else {
            FengShenRouter.login().navigation()
        }
        finish()
    }

    /**
     * The empty body ignores Back, so the launcher leaves only through the dialog buttons or
     * routing.
     */
    override fun onBackPressed() {
    }

    fun screenWidth(): Int {
        val wm: WindowManager = this.getSystemService(WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)

        // 屏幕宽度（像素）
        val width = outMetrics.widthPixels
        return width
    }

    fun dip2px(dpValue: Double): Int {
        val scale = resources.displayMetrics.density
        // Rounds up, so a fractional pixel size never shrinks, e.g. 30dp at density 2.75 gives
        // 82.5, which becomes 83.
        return Math.ceil((dpValue * scale).toDouble()).toInt()
    }
}
