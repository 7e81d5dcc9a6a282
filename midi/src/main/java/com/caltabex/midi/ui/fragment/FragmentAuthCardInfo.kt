/*
 * Collects identity-document details for verification and submits them. getBundleData seeds a
 * single IdCardInfo from the "info" bundle entry, or a blank one, and onFirstUserVisible copies it
 * into the form. After that, each edit writes back into that same object: text fields through
 * TextWatchers registered in initEvent, and sex, card type, country, nation and birthday through
 * bottom dialogs, with country and nation options loaded from API first. The confirm button
 * validates, submits, and then opens the photo-upload route, setting a result only when that route
 * reports success. cardInfo is lateinit, so getBundleData must assign it before any other hook
 * reads it.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.format
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.dialog.DialogBottomSelect
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.TimeNode
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.IdCardInfo
import com.caltabex.midi.databinding.DialogSelectBirthDayBinding
import com.caltabex.midi.databinding.FragmentAuthCardInfoBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.dialog.showBottomSelectDialog
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog

/**
 * 功能：身份证信息，身份验证
 */
class FragmentAuthCardInfo : FragmentCommon() {
    /**
     * The same binding instance supplies the root returned by bindRootView and every view touched
     * below.
     */
    val viewBinding: FragmentAuthCardInfoBinding by FragmentViewBindingLazy(FragmentAuthCardInfoBinding::class) {
        layoutInflater
    }
    /**
     * The shared state for the form: all listeners, dialogs, validation and submission read or
     * write this one object.
     */
    lateinit var cardInfo: IdCardInfo

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // A null bundle, a missing "info" key or a null parcelable all fall through the elvis to a
        // fresh IdCardInfo, so cardInfo is always assigned once this returns.
        cardInfo = bundle?.let {
            if (it.containsKey("info")) {
                it.getParcelable<IdCardInfo>("info")
            } else {
                null
            }
        } ?: IdCardInfo()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        viewBinding.etName.setText(cardInfo.name)
        viewBinding.etPinYin.setText(cardInfo.pinyin)
        // The sex code maps "1" to 男 and "2" to 女; any other value, including null, shows an empty
        // label.
        viewBinding.tvSex.setText(
            if (StringUtils.isEquals(cardInfo.sex, "1")) "男"
            else if (StringUtils.isEquals(cardInfo.sex, "2")) "女" else ""
        )
        viewBinding.tvBirthDay.setText(cardInfo.birthday)
        viewBinding.tvNational.setText(cardInfo.nation)
        viewBinding.tvCountry.setText(cardInfo.country)
        viewBinding.etCardNo.setText(cardInfo.idcard)
        // The card-type label is written only when isIdCard() is true; otherwise tvCardType is
        // left unchanged here even if cardType holds another code.
        if (cardInfo.isIdCard()) {
            viewBinding.tvCardType.setText("身份证")
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.llSex.clickWithTrigger {
            // Each item stores the code in cardInfo.sex and shows its label, using the same
            // "1"/"2" codes that onFirstUserVisible decodes.
            showBottomSelectDialog(
                this, DialogBottomSelect.MenuItem.create("男")
                    .setOnClickListener {
                        cardInfo.sex = "1"
                        viewBinding.tvSex.setText("男")
                    },
                DialogBottomSelect.MenuItem.create("女")
                    .setOnClickListener {
                        cardInfo.sex = "2"
                        viewBinding.tvSex.setText("女")
                    }
            )
        }
        viewBinding.llCardType.clickWithTrigger {
            val types = listOf(
                "中华人民共和国居民身份证",
                "护照",
                "香港永久性居民身份证",
                "澳门居民身份证",
                "台湾本地身份证"
            )
            // Preselects by code: cardType "3" gives index 2, the Hong Kong entry. A null or
            // non-numeric value becomes 0, giving index -1, and that or an out-of-range code such
            // as "6" makes getOrElse yield "".
            showBottomWheelSelectDialog(
                types,
                types.getOrElse((cardInfo.cardType?.toIntOrNull() ?: 0) - 1) { "" }
            ) {
                // cardType holds the code ("1"-"5", in the order of the labels) that is sent as
                // idcardType; the label is only shown.
                cardInfo.cardType = (types.indexOf(it) + 1).toString()
                viewBinding.tvCardType.setText(it)
            }
        }
        viewBinding.llCountry.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading()
                // A null result from tryAwait only hides the loading indicator and returns, so no
                // dialog opens. Entries with a null name are dropped from the wheel, and the
                // current country, or "" when none, is preselected.
                val list = API.countryAll().tryAwait()
                if (list == null) {
                    dismissLoading()
                    return@tryLaunch
                }
                dismissLoading()
                showBottomWheelSelectDialog(
                    list.mapNotNull { it.name },
                    cardInfo.country ?: ""
                ) {
                    // The chosen name itself, not an id, is stored as cardInfo.country.
                    cardInfo.country = it
                    viewBinding.tvCountry.setText(it)
                }
            }
        }
        viewBinding.llNational.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading()
                // Same flow as the country picker: a null list stops after hiding the loading
                // indicator, and the chosen name is stored as the nation.
                val list = API.nationAll().tryAwait()
                if (list == null) {
                    dismissLoading()
                    return@tryLaunch
                }
                dismissLoading()
                showBottomWheelSelectDialog(
                    list.mapNotNull { it.name },
                    cardInfo.nation ?: ""
                ) {
                    cardInfo.nation = it
                    viewBinding.tvNational.setText(it)
                }
            }
        }
        viewBinding.rbOk.clickWithTrigger {
            lifecycleScope.tryLaunch {
                // Validation runs before the loading indicator appears, so a failed check shows
                // only its toast.
                if (!checkCardInfo()) {
                    return@tryLaunch
                }
                showLoading("提交中")
                // When flag is false nothing else happens here besides dismissing the loading
                // indicator below.
                val flag = API.submitIdCardInfo(cardInfo)
                if (flag) {
                    // setResult is called only from the photo route's callback when it reports
                    // isSuccess. dismissLoading runs right after navigation is started, not after
                    // that callback.
                    FengShenRouter.updatePhoto().navigation(activity) {
                        if (it.isSuccess) {
                            IntentBuilder.builder(activity).setResult()
                        }
                    }
                }
                dismissLoading()
            }
        }
        viewBinding.llBirthDay.clickWithTrigger {
            setBirthDay()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Each watcher copies the full current text into cardInfo after every change, so
        // validation and submission see what is on screen without reading the views.
        viewBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cardInfo.name = s?.toString()
            }
        })
        viewBinding.etPinYin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cardInfo.pinyin = s?.toString()
            }
        })
        viewBinding.etCardNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cardInfo.idcard = s?.toString()
            }
        })
    }

    private fun setBirthDay() {
        // Builds a bottom-shown dialog whose wheels report picks into local strings; only the Sure
        // button writes the result back to cardInfo.
        NiceDialogFragment<DialogSelectBirthDayBinding>()
            .layout(DialogSelectBirthDayBinding::class.java)
            .config {
                it.setShowBottom(true)
            }
            .bind { binding, baseNiceDialog ->
                binding.tvCancel.clickWithTrigger {
                    baseNiceDialog.dismiss()
                }
                // These start empty for each dialog, so pressing Sure before every wheel has
                // reported a value dismisses without changing the birthday.
                var year = ""
                var month = ""
                var day = ""
                binding.yearWheel.setYearData {
                    year = it
                    // The day wheel is rebuilt from the current year and month whenever either
                    // changes, so its days follow both. On the first year callback month may still
                    // be "".
                    binding.dayWheel.setDayData(year, month) { value ->
                        day = value
                    }
                }
                binding.monthWheel.setMonthData {
                    month = it
                    binding.dayWheel.setDayData(year, month) { value ->
                        day = value
                    }
                }
                binding.tvSure.clickWithTrigger {
                    baseNiceDialog.dismiss()
                    // The dialog is dismissed first in both cases. For example, year "1990", month
                    // "2" and day "28" become TimeNode.of(1990, 2, 28), and its formatted text is
                    // both stored and shown.
                    if (year.length > 0 && month.length > 0 && day.length > 0) {
                        cardInfo.birthday =
                            TimeNode.of(year.toInt(), month.toInt(), day.toInt()).format()
                        viewBinding.tvBirthDay.setText(cardInfo.birthday)
                    }
                }
            }
            .show(this)
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun bindTitleBarText(): String {
        return "身份验证信息"
    }

    /**
     * Together with isShowTitleBarBack, this shows a title bar with a back button, carrying the
     * text from bindTitleBarText.
     */
    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
    /**
     * Checks fields in form order and stops at the first one StringUtils.isEmpty reports, showing
     * that field's prompt as a toast and returning false.
     */
    fun checkCardInfo(): Boolean {
        if (StringUtils.isEmpty(cardInfo.name)) {
            ToastUtils.get().shortToast("请输入姓名")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.pinyin)) {
            ToastUtils.get().shortToast("请输入姓名拼音")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.sex)) {
            ToastUtils.get().shortToast("请选择性别")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.birthday)) {
            ToastUtils.get().shortToast("请选择生日")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.country)) {
            ToastUtils.get().shortToast("请选择国籍")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.nation)) {
            ToastUtils.get().shortToast("请选择民族")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.cardType)) {
            ToastUtils.get().shortToast("请选择证件类型")
            return false
        }
        if (StringUtils.isEmpty(cardInfo.idcard)) {
            ToastUtils.get().shortToast("请输入证件号码")
            return false
        }
        return true
    }

}
