/*
 * Chooses between a mock and a formal exam and then starts it. The presence of the "moni" bundle
 * key decides which path is taken. All handlers share three pieces of view model state: isMoni, sn
 * and the examInfo flow. examInfo is filled either from the serial-number lookup or from the
 * subject and level wheel pickers, and every emission is mirrored into the labels. The start
 * button validates the input, asks for camera and audio permissions, and then routes. The mock
 * path routes to a mock exam with two shuffled audio entries. The formal path first fetches a sign
 * and runs face authentication, then routes to the formal exam.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.permission.SoonPermission
import com.dorvilin.base.permission.listener.SimplePermissionListener
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.bean.ExamParams
import com.caltabex.midi.bean.LevelBean
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.databinding.DialogInputKaojiSnBinding
import com.caltabex.midi.databinding.FragmentKaojiMoniSelectBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.FaceAuthHelper
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog

/**
 * 模拟、正式考级的功能选择页面
 */
class FragmentKaoJiStartSelect : FragmentCommon() {
    private val viewModel: KaoJiStartSelectViewModel by viewModels()
    private val viewBinding: FragmentKaojiMoniSelectBinding by FragmentViewBindingLazy(FragmentKaojiMoniSelectBinding::class) { layoutInflater }
    private val faceHelper by lazy { FaceAuthHelper(this) }
    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // Only the presence of the key matters and its value is ignored. A null bundle means
        // formal mode, because the Elvis yields false.
        viewModel.isMoni = bundle?.containsKey("moni") ?: false
    }

    override fun bindTitleBarText(): String {
        return ""
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    override fun bindRootView(context: Context?) = viewBinding.root

    /**
     * Relies on getBundleData having set isMoni before this runs.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        if (viewModel.isMoni) {
            val rlSn = viewBinding.rlSn
            // On the main thread the visibility is changed at once; from any other thread the
            // change is posted to the view's message queue.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.GONE(rlSn)
            } else {
                rlSn.post { ViewTools.GONE(rlSn) }
            }
            val lineSn = viewBinding.lineSn
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.GONE(lineSn)
            } else {
                lineSn.post { ViewTools.GONE(lineSn) }
            }
            // Mock mode hides the serial row and its divider, since the start button does not
            // check sn in that mode.
            viewBinding.rbOk.text = "开始模拟考级"
            setTitleBarText("模拟考级")
        } else {
            val rlSn = viewBinding.rlSn
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.VISIBLE(rlSn)
            } else {
                rlSn.post { ViewTools.VISIBLE(rlSn) }
            }
            val lineSn = viewBinding.lineSn
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ViewTools.VISIBLE(lineSn)
            } else {
                lineSn.post { ViewTools.VISIBLE(lineSn) }
            }
            viewBinding.rbOk.text = "开始考级"
            setTitleBarText("正式考级")
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Each examInfo emission, whether from getInfoBySn or a wheel pick, rewrites the subject
        // and level labels.
        flowRepeatWhenCreated {
            viewModel.examInfo.collect {
                viewBinding.tvSubject.text = it.majorName
                viewBinding.tvLevel.text = it.levelName
            }
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.rbOk.clickWithTrigger {
            // 判断是否选择了 sn,模拟考级不校验
            if (!viewModel.isMoni && StringUtils.isEmpty(viewModel.sn)) {
                ToastUtils.get().shortToast("请输入考试序列号,并激活考试")
                return@clickWithTrigger
            }
            if (StringUtils.isEmpty(viewModel.examInfo.value.majorId)) {
                ToastUtils.get().shortToast("请选择科目")
                return@clickWithTrigger
            }
            if (StringUtils.isEmpty(viewModel.examInfo.value.levelId)) {
                ToastUtils.get().shortToast("请选择等级")
                return@clickWithTrigger
            }
            if (viewModel.isMoni) startMoniKaoji() else startKaoji()
        }
        // The callback only fires after activation succeeds inside the dialog. It then stores sn,
        // shows it, and loads the exam info tied to it.
        viewBinding.rlSn.clickWithTrigger {
            inputSn {
                viewModel.sn = it
                viewBinding.tvSn.text = viewModel.sn
                getInfoBySn()
            }
        }
        viewBinding.rlSubject.clickWithTrigger {
            // Subject and level can only be picked in mock mode; in formal mode they come from the
            // serial lookup.
            if (!viewModel.isMoni) return@clickWithTrigger
            lifecycleScope.tryLaunch {
                showLoading()
                // If the request yields null, no picker opens, but the loading view is still
                // dismissed.
                API.examMajorList().tryAwait()?.let {
                    showMajorList(it)
                }
                dismissLoading()
            }
        }
        viewBinding.rlLevel.clickWithTrigger {
            if (!viewModel.isMoni) return@clickWithTrigger
            lifecycleScope.tryLaunch {
                showLoading()
                API.levelList().tryAwait()?.let {
                    showLevelList(it)
                }
                dismissLoading()
            }
        }
    }

    private fun getInfoBySn() {
        lifecycleScope.tryLaunch {
            // A null result leaves examInfo unchanged, so the labels keep their earlier values.
            val item = API.getInfoBySn(viewModel.sn)
            item?.let {
                viewModel.examInfo.emit(it)
            }
        }
    }

    private fun inputSn(callBack: (sn: String) -> Unit) {
        NiceDialogFragment<DialogInputKaojiSnBinding>()
            .layout(DialogInputKaojiSnBinding::class.java)
            .config {
                it.setLeftAndRightMargin(UIUtils.getDimensionPixelSize(R.dimen.px_30))
            }
            .bind { viewBinding, baseNiceDialog ->
                viewBinding.etSn.isSelected = true
                KeyBoardUtils.showSoftInput(viewBinding.etSn)
                viewBinding.tvCancel.clickWithTrigger {
                    KeyBoardUtils.hiddenSoftInput(viewBinding.etSn)
                    baseNiceDialog.dismiss()
                }
                viewBinding.tvSure.clickWithTrigger {
                    // Empty input does nothing and the dialog stays open.
                    val sn = viewBinding.etSn.text.toString()
                    if (sn.isNotEmpty()) {
                        lifecycleScope.tryLaunch {
                            //激活
                            showLoading("激活中")
                            // Only a non-null result hides the keyboard, closes the dialog and
                            // passes sn back. Otherwise the dialog stays open so the user can edit
                            // and retry.
                            val result = API.activateSn(sn).tryAwait {
                                ToastUtils.get().shortToast("激活失败")
                            }
                            result?.let {
                                KeyBoardUtils.hiddenSoftInput(viewBinding.etSn)
                                baseNiceDialog.dismiss()
                                callBack(sn)
                            }
                            dismissLoading()
                        }
                    }
                }
            }
            .show(this)
    }

    /**
     * 开始模拟考级
     */
    private fun startMoniKaoji() {
        /**
         * 模拟考级时的跳转，随机抽取曲目
         */
        fun toExam() = lifecycleScope.tryLaunch {
            val exam = viewModel.examInfo.value
            showLoading()
            // The level code sent to the server is levelId plus one. For example, levelId "3"
            // gives 4, and a null levelId gives 1.
            val levelCode = (exam.levelId?.toInt() ?: 0) + 1 // 接口使用的等级编号为 levelId + 1
            // A null majorId is sent as an empty string.
            val songList = API.examAudioList(
                exam.majorId ?: "",
                levelCode.toString(),
                1
            )
                .tryAwait()?.filter { StringUtils.isNotEmpty(it.name) }?.shuffled()?.take(2)
            // A null or empty list causes no navigation and no message; only the loading view is
            // dismissed.
            if (!songList.isNullOrEmpty()) {
                FengShenRouter.testExam()
                    .withParcelable(
                        "item",
                        ExamParams(
                            exam.id,
                            exam.majorId,
                            exam.majorName,
                            levelCode.toString(),
                            exam.levelName,
                            songList
                        )
                    )
                    .navigation()
            }
            dismissLoading()
        }
        // toExam runs only from onGranted, after both camera and audio permissions are granted.
        SoonPermission.with(this)
            .camera()
            .audio()
            .setPermissionListener(object : SimplePermissionListener() {
                override fun onGranted() {
                    toExam()
                }
            }).start()
    }

    /**
     * 开始考级
     */
    private fun startKaoji() {
        /**
         * 正式考级打开考试页面
         */
        fun toExam() = lifecycleScope.tryLaunch {
            val exam = viewModel.examInfo.value
            showLoading()
            // Without a sign the formal exam is not opened: a toast is shown, loading is dismissed
            // and the coroutine returns early.
            val sign = API.liveUseSign()
            if (sign == null) {
                ToastUtils.get().shortToast("获取sign失败")
                dismissLoading()
                return@tryLaunch
            }
            // Songs come from the exam info in their stored order, without shuffling. Entries with
            // an empty song are dropped and at most two are kept.
            val songList = exam.songs?.filter { StringUtils.isNotEmpty(it.song) }?.take(2)
            if (songList.isNullOrEmpty()) {
                ToastUtils.get().shortToast("考级曲目为空")
            } else {
                FengShenRouter.officialExam()
                    .withParcelable(
                        "item",
                        ExamParams(
                            exam.id,
                            exam.majorId,
                            exam.majorName,
                            exam.levelId,
                            exam.levelName,
                            songList.map { AudioBean(it.order, it.song ?: "") }, sign
                        )
                    )
                    .navigation(activity) {
                        // The fragment closes only when the navigation result reports success;
                        // otherwise the user stays on this page.
                        if (it.isSuccess()) {
                            finish()
                        }
                    }
            }
            dismissLoading()
        }
        SoonPermission.with(this)
            .camera()
            .audio()
            .setPermissionListener(object : SimplePermissionListener() {
                override fun onGranted() {
                    // Face authentication runs after permissions are granted, and toExam only runs
                    // from its callback.
                    faceHelper.auth {
                        toExam()
                    }
                }
            }).start()
    }

    private fun showMajorList(majorList: List<MajorBean>) {
        // An empty list opens no picker.
        if (majorList.isEmpty()) return
        val majors = majorList.map { it.name }
        showBottomWheelSelectDialog(majors) {
            // The picked string is matched back by name. With duplicate names the first entry
            // wins, and a name that matches nothing is ignored.
            val item = majorList.find { item -> item.name == it } ?: return@showBottomWheelSelectDialog
            // The current value is copied before the coroutine starts. Only the major fields are
            // replaced, so id, level and songs carry over.
            val copy = viewModel.examInfo.value.copy()
            lifecycleScope.tryLaunch {
                viewModel.examInfo.emit(copy.copy(majorId = item.id, majorName = item.name))
            }
        }
    }

    private fun showLevelList(levelList: List<LevelBean>) {
        if (levelList.isEmpty()) return
        val levels = levelList.map { it.name }
        showBottomWheelSelectDialog(levels) {
            val item = levelList.find { item -> item.name == it } ?: return@showBottomWheelSelectDialog
            // Same flow as the subject picker, but only levelId and levelName are replaced, so the
            // major fields carry over.
            val copy = viewModel.examInfo.value.copy()
            lifecycleScope.tryLaunch {
                viewModel.examInfo.emit(copy.copy(levelId = item.id, levelName = item.name))
            }
        }
    }
}
