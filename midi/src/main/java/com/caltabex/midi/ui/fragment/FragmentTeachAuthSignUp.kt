/*
 * Collects a teacher sign-up form made of a photo, a major, three wheel-picked answers, a location
 * and three text fields. Each field is held in TeachAuthSignUpViewModel as a flow with a current
 * value. Clicks and text watchers write into those flows, and collectors started in initEvent push
 * the values back into the views. The submit button first runs checkValue on the flows' current
 * values and only then launches SubmitHandler. Picker and dialog results come back through handler
 * objects that are given this fragment.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.databinding.FragmentTeachAuthSignUpBinding
import com.caltabex.midi.dialog.SelectCityDialog
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.imageselect.ImageHelper
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog
import java.io.File

class FragmentTeachAuthSignUp : FragmentCommon() {

    internal val viewModel: TeachAuthSignUpViewModel by viewModels()

    internal val viewBinding: FragmentTeachAuthSignUpBinding by viewBindings()

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // Only the presence of the "train" key matters and its value is never read. With no
        // bundle, or no such key, isTrain is left unchanged.
        if (bundle != null && bundle.containsKey("train")) {
            //说明是师资培训报名
            viewModel.isTrain = true
        }
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The title follows isTrain, so it depends on getBundleData having set the flag before the
        // fragment is first shown.
        setTitleBarText(if (viewModel.isTrain) "师资培训报名" else "师资认证报名")
    }

    override fun initEvent() {
        super.initEvent()
        // Each flowRepeatWhenCreated block collects one flow, so every field's view tracks the
        // view model independently.
        flowRepeatWhenCreated {
            viewModel.signUpImg.collect {
                // A null or empty path clears the image instead of building a Uri from an empty
                // file name. Any other value is read as a local file path.
                viewBinding.ivSignUpImg.setImageURI(if (it.isNullOrEmpty()) null else Uri.fromFile(File(it)))
            }
        }
        flowRepeatWhenCreated {
            viewModel.subject.collect {
                // A null subject clears the text view.
                viewBinding.tvSubject.text = it?.name
            }
        }
        flowRepeatWhenCreated {
            viewModel.aspiration.collect(AspirationCollector(this@FragmentTeachAuthSignUp))
        }
        flowRepeatWhenCreated {
            viewModel.graduateMiDi.collect(GraduateCollector(this@FragmentTeachAuthSignUp))
        }
        flowRepeatWhenCreated {
            viewModel.workInProject.collect(WorkCollector(this@FragmentTeachAuthSignUp))
        }
        // Every edit emits the whole current text from a new coroutine. A null Editable is sent as
        // "", so the flow never receives null from this field.
        viewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.tryLaunch {
                    viewModel.phone.emit(s?.toString() ?: "")
                }
            }
        })
        viewBinding.etWxAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.tryLaunch {
                    viewModel.wxAccount.emit(s?.toString() ?: "")
                }
            }
        })
        viewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.tryLaunch {
                    viewModel.email.emit(s?.toString() ?: "")
                }
            }
        })
    }

    /**
     * Checks run in form order and stop at the first failure, so the user sees only one toast at a
     * time. The result is true only when every check passes.
     */
    private fun checkValue(): Boolean {
        if (StringUtils.isEmpty(viewModel.signUpImg.value)) {
            ToastUtils.get().shortToast("请选一张本人证件照")
            return false
        }
        if (StringUtils.isEmpty(viewModel.subject.value?.name)) {
            ToastUtils.get().shortToast("请选择专业")
            return false
        }
        // Aspiration, graduateMiDi and workInProject each hold a pair, and only the second part is
        // tested. A null pair, or a null or empty second part, fails the check.
        if (StringUtils.isEmpty(viewModel.aspiration.value?.second)) {
            ToastUtils.get().shortToast("请选择参加意愿")
            return false
        }
        if (StringUtils.isEmpty(viewModel.phone.value)) {
            ToastUtils.get().shortToast("请输入电话")
            return false
        }
        if (StringUtils.isEmpty(viewModel.wxAccount.value)) {
            ToastUtils.get().shortToast("请输入微信")
            return false
        }
        // Email is tested with isEmail rather than for emptiness, so it has its own failure
        // message.
        if (!StringUtils.isEmail(viewModel.email.value)) {
            ToastUtils.get().shortToast("请输入合法的邮箱")
            return false
        }
        // Location is set only by the city dialog callback. No view is bound to it here, so its
        // value is checked directly.
        if (viewModel.location.value == null) {
            ToastUtils.get().shortToast("请选择所在地")
            return false
        }
        if (StringUtils.isEmpty(viewModel.graduateMiDi.value?.second)) {
            ToastUtils.get().shortToast("请选择是否曾在迷笛学校就读")
            return false
        }
        if (StringUtils.isEmpty(viewModel.workInProject.value?.second)) {
            ToastUtils.get().shortToast("请选择是否在培训机构工作")
            return false
        }
        return true
    }

    override fun initViewClick() {
        super.initViewClick()
        // Validation runs synchronously on the click, and submission is launched only when it
        // passes.
        viewBinding.rbOk.clickWithTrigger {
            if (checkValue()) {
                lifecycleScope.tryLaunch {
                    SubmitHandler(this@FragmentTeachAuthSignUp).handle()
                }
            }
        }
        viewBinding.llGraduateMiDi.clickWithTrigger {
            lifecycleScope.tryLaunch {
                ShowGraduateWheel(this@FragmentTeachAuthSignUp).show()
            }
        }
        viewBinding.llLocation.clickWithTrigger {
            //点击了 城市
            SelectCityDialog(this@FragmentTeachAuthSignUp, {}).show(OnAreaSelected(this@FragmentTeachAuthSignUp))
        }
        viewBinding.llWorkInProject.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showWorkInProjectWheel()
            }
        }
        viewBinding.llSubject.clickWithTrigger {
            lifecycleScope.tryLaunch {
                loadMajorList()
            }
        }
        viewBinding.llAspiration.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showAspirationWheel()
            }
        }
        viewBinding.rlSignUpImg.clickWithTrigger {
            //点击了报名照片
            ImageHelper.of(activityCommon())
                .showCamera(true)
                .setMaxCount(1)
                .pickPhoto(SignUpImageSelectedHandler(this@FragmentTeachAuthSignUp))
        }
    }

    /**
     * An empty list opens no dialog at all. The wheel shows only the names, and the selected name
     * is passed to the handler together with the full list.
     */
    fun showMajorList(list: List<MajorBean>) {
        if (list.isNotEmpty()) {
            showBottomWheelSelectDialog(list.map {
                it.name
            }) {
                // The chosen name maps back to its major.
                MajorNameSelectedHandler(list, this@FragmentTeachAuthSignUp).invoke(it)
            }
        }
    }

    /**
     * Both the title bar and its back button are shown for this screen.
     */
    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
