/*
 * Shows the signed-in user's profile and lets them change their avatar, nickname and birthday,
 * change password or phone, and start identity or teacher authentication. When the fragment first
 * becomes visible, it collects UserCenter.userInfoFlow to fill the views and asks UserCenter to
 * refresh. Each edit opens a dialog or a routed screen. It then calls the API inside
 * lifecycleScope.tryLaunch and writes the new value back to UserCenter only when the call reports
 * success. Teacher authentication depends on identity authentication: it is blocked while identity
 * review is pending, and before identity succeeds it is redirected to the identity flow.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.format
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.base.utils.NumberUtils
import com.dorvilin.base.utils.TimeNode
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.caltabex.midi.databinding.DialogInputNickNameBinding
import com.caltabex.midi.databinding.DialogSelectBirthDayBinding
import com.caltabex.midi.databinding.FragmentUserInfoBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.helper.imageselect.ImageHelper
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

class FragmentUserInfo : FragmentCommon() {

    /**
     * The binding is inflated lazily from the fragment's layoutInflater, and bindRootView hands
     * its root to the base class as the content view.
     */
    private val viewBinding : FragmentUserInfoBinding by FragmentViewBindingLazy(FragmentUserInfoBinding::class) { layoutInflater }
    
    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The collector stays active for the fragment's lifecycle. A null emission is skipped, so
        // the views keep whatever they last showed.
        lifecycleScope.launchWhenCreated {
            UserCenter.userInfoFlow.collect {
                if (it !=null){
                    viewBinding.civHeader.load(it.avatar)
                    viewBinding.tvNickName.text = it.showNickName()
                    viewBinding.tvMidiId.text = it.id
                    viewBinding.tvPhone.text = it.phone
                    viewBinding.tvBirthDay.text = when {
                        // The elvis operator binds tighter than the comparison, so a null birthday
                        // counts as length 0. A birthday longer than 10 characters is cut to its
                        // first 10, so "1990-05-12 08:00:00" shows as "1990-05-12". Shorter or
                        // null values are shown as they are.
                        it.birthday?.length ?: 0 > 10 -> it.birthday?.substring(0, 10)
                        else -> it.birthday
                    }
                    viewBinding.tvAuth.text = it.identityAuthStateDescription()
                    viewBinding.tvTeach.text = it.isTeachAuthDescription()
                }
            }
        }
        // Runs after the collector is launched, and the views are filled from whatever the flow
        // then holds.
        UserCenter.updateUserInfo()

    }

    override fun initViewClick() {
        super.initViewClick()

        viewBinding.llTeach.clickWithTrigger {
            when {
                // A null user info counts as neither pending nor successful, so it falls through
                // to the prompt that asks for identity authentication first.
                !(UserCenter.getUserInfo()?.isIdentityAuthLoading() ?: false )->{
                    when {
                        UserCenter.getUserInfo()?.isIdentityAuthSuccess() ?: false -> {
                            // A successful result from the teacher-auth screen refreshes user info
                            // so tvTeach can show the new state.
                            FengShenRouter.teachAuthManager().navigation(activity){when {
                                it.isSuccess() -> UserCenter.updateUserInfo()
                            } }
                        }
                        else -> {
                            DialogAlert.create(activity)
                                .setTitle("提示")
                                .setMessage("您还未提交身份认证信息，请先提交身份认证后，在进行师资认证吧。")
                                .setCancelText("取消")
                                .setCancelListener { di, i -> di.dismiss() }
                                .setConfirmText("去身份认证")
                                .setConfirmListener { di, i -> di.dismiss(); viewBinding.llAuth.callOnClick() }.show()
                        }
                    }
                }
                else -> {
                    DialogAlert.create(activity)
                        .setTitle("提示")
                        .setMessage("身份认证正在审核中，请耐心等待，审核通过在进行师资认证吧。")
                        .setConfirmText("我知道了")
                        .setConfirmListener { di, i -> di.dismiss() }.show()
                }


            }

        }
        viewBinding.civHeader.clickWithTrigger {
            // A missing avatar is previewed as an empty string, and the preview animates from the
            // header view.
            ImageHelper.preview(UserCenter.getUserInfo()?.avatar?:"").animBindView(viewBinding.civHeader).show()
        }


        viewBinding.llChangePwd.clickWithTrigger { FengShenRouter.changePasswd().navigation(activity) {when {
            it.isSuccess() -> ToastUtils.get().successToast("修改成功")
        } } }
        // Pending review only shows a toast. If identity is already verified, the result screen
        // opens with no callback. Otherwise the authentication screen opens and a successful
        // return refreshes user info.
        viewBinding.llAuth.clickWithTrigger { when {
            UserCenter.getUserInfo()?.isIdentityAuthLoading() ?: false -> ToastUtils.get().shortToast("身份认证正在审核中，请耐心等待")
            else -> {
                when {
                    UserCenter.getUserInfo()?.isIdentityAuthSuccess()?:false -> { FengShenRouter.authenticationSuccess().navigation() }
                    else -> FengShenRouter.authentication().navigation(activity) {when {
                        it.isSuccess() -> UserCenter.updateUserInfo()
                    } }
                }

            }
        } }
        viewBinding.llChangePhone.clickWithTrigger { FengShenRouter.changePhone().navigation() }
        viewBinding.llTouXiang.clickWithTrigger {
            // A consent dialog that cannot be cancelled by outside touch comes before the picker.
            // The camera and photo picker open only from the confirm button.
            DialogAlert.create(activity)
                .setTitle("开启相机和存储，设置头像")
                .setMessage("用户拍摄或更换你的个人头像")
                .setCancelText("不允许")
                .setConfirmText("允许")
                .setConfirmListener { di, i -> di.dismiss();
                    ImageHelper.of(activityCommon())
                        .showCamera(true)
                        .useCrop(true)
                        .setMaxCount(1)
                        .pickPhoto {
                            // Only the first picked image's cropped path is uploaded. If nothing
                            // was picked or the crop is null, nothing happens.
                            it.getOrNull(0)?.cropUrl?.let { path ->
                                doSetAvatar(path)

                            }
                        }
            }
                .setCancel(false)
                .show()

        }
        viewBinding.llNickName.clickWithTrigger { setNickName() }
        viewBinding.llBirthDay.clickWithTrigger {  setBirthDay() }
    }

    private fun setBirthDay(){
        NiceDialogFragment<DialogSelectBirthDayBinding>()
            .layout(DialogSelectBirthDayBinding::class.java)
            .config { showBottom = true
            }
            .bind { viewBinding,baseNiceDialog->
                viewBinding.tvCancel.clickWithTrigger { baseNiceDialog.dismiss() }
                // The wheel callbacks write the chosen values into these captured locals. The day
                // wheel is rebuilt whenever the year or month changes, so its range follows the
                // current year and month.
                var year = ""
                var month = ""
                var day = ""
                viewBinding.yearWheel.setYearData {
                    year = it
                    viewBinding.dayWheel.setDayData(year,month) { day =it }
                }
                viewBinding.monthWheel.setMonthData {
                    month = it
                    viewBinding.dayWheel.setDayData(year,month) { day =it }
                }
                viewBinding.tvSure.clickWithTrigger {
                    baseNiceDialog.dismiss()
                    // The dialog closes on confirm in every case, but the birthday is sent only
                    // when all three wheels have reported a value. Each value is parsed with 0 as
                    // the fallback.
                    if(year.isNotEmpty() && month.isNotEmpty() && day.isNotEmpty()){
                        doSetBirthDay(NumberUtils.toInt(year, 0), NumberUtils.toInt(month, 0), NumberUtils.toInt(day, 0))
                    }
                }

            }.show(this)
    }

    fun doSetBirthDay(year:Int,month:Int,day:Int){
        lifecycleScope.tryLaunch {
            showLoading("修改中")
            // The date is built from the three ints and turned into the string the API expects by
            // the format extension.
            val birthDay : String = TimeNode.of(year,month,day).format()
            when {
                // The API returns a Boolean. The local cache is updated with the same year, month
                // and day only on success.
                API.updateBirthday(birthDay) -> { ToastUtils.get().successToast("修改成功"); UserCenter.updateBirthDay(year,month,day) }
                else -> ToastUtils.get().shortToast("修改失败")
            }
            dismissLoading()
        }
    }

    private fun setNickName(){
        NiceDialogFragment<DialogInputNickNameBinding>()
            .layout(DialogInputNickNameBinding::class.java)
            .config { setLeftAndRightMargin(UIUtils.getDimensionPixelSize(R.dimen.px_30)) }
            .bind {viewBinding,baseNiceDialog->
                viewBinding.etNickName.isSelected = true
                // The current display name is shown as a hint, not as text, so confirming with an
                // untouched field sends nothing.
                viewBinding.etNickName.hint = UserCenter.getUserInfo()?.showNickName()
                KeyBoardUtils.showSoftInput(viewBinding.etNickName)
                viewBinding.tvCancel.clickWithTrigger {
                    KeyBoardUtils.hiddenSoftInput(viewBinding.etNickName)
                    baseNiceDialog.dismiss()
                }
                viewBinding.tvSure.clickWithTrigger {
                    val nickName = viewBinding.etNickName.text.toString()
                    // Empty input keeps the dialog open and the keyboard up. Input made only of
                    // spaces is not empty and is sent as entered.
                    if(nickName.isNotEmpty()){
                        KeyBoardUtils.hiddenSoftInput(viewBinding.etNickName)
                        baseNiceDialog.dismiss()
                        doSetNickName(nickName)
                    }
                }

            }.show(this)
    }

    fun doSetNickName(name:String){
        lifecycleScope.tryLaunch {
            showLoading("修改中")
            when {
                API.updateNickName(name) -> { ToastUtils.get().successToast("修改成功"); UserCenter.updateNickName(name) }
                else -> ToastUtils.get().shortToast("修改失败")
            }
            dismissLoading()
        }
    }



    /**
     * Compresses the cropped image, uploads it, and on success stores the value returned by the
     * upload in UserCenter.
     */
    fun doSetAvatar(path:String){
        lifecycleScope.tryLaunch {
            showLoading("修改中")
            // Luban compression runs on the IO dispatcher to keep file work off the main thread.
            // Its result is the file that gets uploaded.
            val file = withContext(Dispatchers.IO){
                Luban.with(activity).load(path).get(path)
            }
            // The result is a pair: first is the success flag, and second is the avatar value
            // passed to UserCenter.updateAvatar.
            val uploadState = API.updateAvatar(file)
            when {
                uploadState.first -> { ToastUtils.get().successToast("修改成功"); UserCenter.updateAvatar(uploadState.second) }
                else -> ToastUtils.get().shortToast("修改失败")
            }
            dismissLoading()

        }
    }

    /**
     * Supplies the title bar text. The two overrides below turn on the title bar and its back
     * button.
     */
    override fun bindTitleBarText(): String {
        return "个人信息"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

}
