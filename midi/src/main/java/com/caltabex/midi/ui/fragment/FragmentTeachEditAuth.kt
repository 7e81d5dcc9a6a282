/*
 * Lets a teacher edit authentication details, show or unbind their organisation, and submit the
 * result. Typed text and the chosen area go into the shared view model's info and location
 * streams, and submit reads from that model. Submitting first needs an area to be chosen, as
 * checkValue checks. Both the unbind and submit actions show a blocking loader and set the
 * activity result only when the call returns true.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentEditTeachAuthBinding
import com.caltabex.midi.dialog.SelectCityDialog
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class FragmentTeachEditAuth : FragmentCommon() {


    override fun isShowTitleBarBack(): Boolean = true
    override fun bindTitleBarText(): String = "编辑认证资料"
    override fun isShowTitleBar() = true

    private val viewModel by viewModels<EditTeachAuthViewModel>()

    /**
     * Inflates the binding lazily through this fragment's layoutInflater, so the views exist once
     * bindRootView first reads root.
     */
    private val viewBinding: FragmentEditTeachAuthBinding by FragmentViewBindingLazy(
        FragmentEditTeachAuthBinding::class,
        inflater = {
            layoutInflater
        }
    )

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun initEvent() {
        super.initEvent()
        viewBinding.etInfo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit emits the whole current text, not a delta, so the model always holds the
            // latest full value; a null Editable becomes an empty string.
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.tryLaunch {
                    viewModel.info.emit(s?.toString() ?: "")
                }
            }
        })
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        viewBinding.run {
            // The organisation row shows only when the user info has a non-empty orgname; a null
            // user or null orgname hides it.
            if (StringUtils.isNotEmpty(UserCenter.getUserInfo()?.orgname)) {
                tvOrgName.text = UserCenter.getUserInfo()?.orgname
                // Visibility is changed directly on the main thread; from any other thread the
                // change is posted to the row's own message queue.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    ViewTools.VISIBLE(llOrg)
                } else {
                    llOrg.post { ViewTools.VISIBLE(llOrg) }
                }
            } else {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    ViewTools.GONE(llOrg)
                } else {
                    llOrg.post { ViewTools.GONE(llOrg) }
                }
            }

        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.run {
            tvDeleteOrg.clickWithTrigger {
                // Unbinding does not go through checkValue, so it works even when no area is
                // chosen.
                lifecycleScope.tryLaunch {
                    showLoading("解绑中", false)
                    val result = API.teacherUnbindOrg()
                    if (result) {
                        ToastUtils.get().successToast("解绑成功")
                        // The result is set only on success; on a false result the loader closes
                        // and the screen stays open.
                        IntentBuilder.builder(activity).setResult()
                    }
                    dismissLoading()
                }
            }
            rbOk.clickWithTrigger {
                if (checkValue()) {
                    lifecycleScope.tryLaunch {
                        showLoading("提交中", false)
                        val result = viewModel.submit()
                        if (result) {
                            ToastUtils.get().successToast("修改成功")
                            IntentBuilder.builder(activity).setResult()
                        }
                        dismissLoading()
                    }

                }
            }
            llLocation.clickWithTrigger { _ ->
                SelectCityDialog(this@FragmentTeachEditAuth) {
                    title = "请选择所在地"
                }.show { area ->
                    viewBinding.tvLocation.setText(area.parentName + area.name)
                    lifecycleScope.tryLaunch {
                        // Stores the ids as strings in parent-then-area order, so parent 3 and
                        // area 17 become ("3", "17").
                        viewModel.location.emit(area.parentId.toString() to area.id.toString())
                    }
                }
            }
        }
    }

    /**
     * A null location means no area was picked; that case shows a toast and blocks the submit.
     */
    private fun checkValue(): Boolean {
        var result = true
        if (viewModel.location.value == null) {
            ToastUtils.get().shortToast("请选择所在地")
            result = false
        }
        return result;
    }
}
