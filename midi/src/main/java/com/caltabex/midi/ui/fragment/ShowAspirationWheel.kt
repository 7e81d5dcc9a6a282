/*
 * Opens a bottom wheel of aspiration labels and emits the chosen label-code pair to
 * viewModel.aspiration; training mode offers one option, otherwise five certification levels.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog

///选择报考志愿
fun FragmentTeachAuthSignUp.showAspirationWheel(){
    val types = if(viewModel.isTrain){
        listOf(Pair("培训","1"))
    }else{
        listOf(
            Pair("迷笛幼教认证","2"),
            Pair("迷笛先生标准级认证","3"),
            Pair("迷笛先生中级认证","4"),
            Pair("迷笛先生高级认证","5"),
            Pair("迷笛先生特级认证","6"),
        )
    }

    showBottomWheelSelectDialog(
        types.map { it.first },
        callBack = { selected ->
            types.firstOrNull {  it.first==selected }?.let {
                lifecycleScope.tryLaunch {
                    viewModel.aspiration.emit(it)
                }
            }
        }
    )
}
