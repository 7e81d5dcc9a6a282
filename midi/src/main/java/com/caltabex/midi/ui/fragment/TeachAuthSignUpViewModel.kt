/*
 * Holds the inputs of a teaching sign-up form as state flows and sends them in one API call on
 * submit. Each flow is created on first access. The isTrain flag picks the endpoint at submit
 * time. Both endpoints get the same arguments.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.ViewModel
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.http.API
import kotlinx.coroutines.flow.MutableStateFlow

class TeachAuthSignUpViewModel : ViewModel() {

    val signUpImg by lazy { MutableStateFlow("") }//报名凭证
    val subject by lazy { MutableStateFlow<MajorBean?>(null) }//教学科目
    /**
     * Only the second element of this Pair is sent, as purpose.
     */
    val aspiration by lazy { MutableStateFlow<Pair<String,String>?>(null) }//教学意向
    /**
     * Only the second element is sent, as userMidigraduate.
     */
    val graduateMiDi by lazy { MutableStateFlow<Pair<String,String>?>(null) }//是否毕业于本机构
    /**
     * Only the second element is sent, as orgWorkNow.
     */
    val workInProject by lazy { MutableStateFlow<Pair<String,String>?>(null) }//是否在本机构从事项目
    /**
     * The first element is sent as provinceId and the second as cityId.
     */
    val location by lazy { MutableStateFlow<Pair<String,String>?>(null) }//授课城市
    val phone by lazy { MutableStateFlow("") }//电话号码
    val wxAccount by lazy { MutableStateFlow("") }//微信账号
    val email by lazy { MutableStateFlow("") }//邮箱
    /**
     * Set this before calling submit. Changing it afterwards has no effect on a call already made.
     */
    var isTrain=false
    /**
     * Reads each flow's current value when called. A flow that was never set passes null, or an
     * empty string for the String fields.
     */
    suspend fun submit() = if (isTrain){
        API.teachTrain(
        majorId = subject.value?.id,
        purpose = aspiration.value?.second,
        orgWorkNow = workInProject.value?.second,
        userMidigraduate = graduateMiDi.value?.second,
        avatar = signUpImg.value,
        email = email.value,
        weixin = wxAccount.value,
        phone = phone.value,
        provinceId = location.value?.first, cityId = location.value?.second
    )
    }else{
        API.teachAuth(
            majorId = subject.value?.id,
            purpose = aspiration.value?.second,
            orgWorkNow = workInProject.value?.second,
            userMidigraduate = graduateMiDi.value?.second,
            avatar = signUpImg.value,
            email = email.value,
            weixin = wxAccount.value,
            phone = phone.value,
            provinceId = location.value?.first, cityId = location.value?.second
        )
    }

}
