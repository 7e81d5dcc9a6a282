/*
 * Teacher certification hub with four rows: one opens an information web page, and the other three
 * open sign-up, training sign-up and edit pages through FengShenRouter. Each of those three waits
 * for the routed page's result and, on success, sets a result on the host activity through
 * IntentBuilder, so that success reaches whoever opened this screen.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentTeachAuthManagerBinding
import com.caltabex.midi.ui.FragmentCommon

class FragmentTeachAuthManager: FragmentCommon() {

    /**
     * Created lazily from layoutInflater; its root is the view returned by bindRootView.
     */
    private val viewBinding: FragmentTeachAuthManagerBinding by FragmentViewBindingLazy(FragmentTeachAuthManagerBinding::class) { layoutInflater }


    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun initViewClick() {
        super.initViewClick()

        viewBinding.llTeachAuthAbout.clickWithTrigger {
            FengShenRouter.web("了解迷笛师资","http://203.0.113.10/index.php/App/User/article_details/id/52")
                .navigation()
        }

        viewBinding.llTeachAuth.clickWithTrigger {
            FengShenRouter.teachAuthSignUp()
                .navigation(activity){
                    if (it.isSuccess()){
                        IntentBuilder.builder(activity).setResult()
                    }
                }
        }

        viewBinding.llTeachTrain.clickWithTrigger {
            FengShenRouter.teachTrainSignUp()
                .navigation(activity){
                    if (it.isSuccess()){
                        IntentBuilder.builder(activity).setResult()
                    }
                }
        }

        viewBinding.llTeachAuthEdit.clickWithTrigger {
            FengShenRouter.editTeachAuth()
                .navigation(activity){
                    if (it.isSuccess()){
                        IntentBuilder.builder(activity).setResult()
                    }
                }
        }

    }

    /**
     * The title bar shows this text with a back button, as the two overrides below enable.
     */
    override fun bindTitleBarText(): String {
       return "师资认证"
    }


    override fun isShowTitleBar(): Boolean {
        return true
    }


    override fun isShowTitleBarBack(): Boolean {
        return true
    }



}
