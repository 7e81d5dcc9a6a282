/*
 * Shows a study guide as web content, chosen by two selections: a major and a level. When the
 * fragment first becomes visible, it fetches both lists, takes the first entry of each as the
 * default and loads the guide for that pair. Tapping either row fetches its list again and opens a
 * bottom wheel dialog. A pick updates the shared id and label, then reloads. majorId and levelId
 * are the only state that links these paths, and loadContent reads both.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.LevelBean
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.databinding.FragmentBeikaoGuideBinding
import com.caltabex.midi.helper.WebHelper
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog
import com.kingja.loadsir.callback.Callback

class FragmentBeiKaoGuide : FragmentCommon() {


    private val viewBinding: FragmentBeikaoGuideBinding by viewBindings()

    /**
     * Created lazily, so the helper is only built on the first successful loadContent, once the
     * view binding exists.
     */
    private val webViewHelper: WebHelper by lazy {
        WebHelper(this, viewBinding.webView)
    }

    override fun bindRootView(context: Context): View? {
        return viewBinding.root
    }

    override fun setLoadSirTarget() = viewBinding.llRoot

    /**
     * Retrying from the LoadSir page reloads with whatever ids are currently set.
     */
    override fun setOnReloadListener() = Callback.OnReloadListener {
        loadContent()
    }

    override fun initEvent() {
        super.initEvent()
        viewBinding.llSubject.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading()
                // If this yields null, no dialog opens, but the loading indicator is still
                // dismissed.
                API.examMajorList().tryAwait()?.let {
                    showMajorList(it)
                }
                dismissLoading()
            }
        }

        viewBinding.llLevel.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading()
                API.levelList().tryAwait()?.let {
                    showLevelList(it)
                }
                dismissLoading()
            }
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        lifecycleScope.tryLaunch {
            showLoadSirLoading()
            // Defaults are fetched in order, major then level, before any content request; a
            // missing result leaves that id as "".
            majorId = API.firstExamMajor()?.run {
                viewBinding.tvSubject.text = name
                id ?: ""
            } ?: ""
            levelId = API.levelList().tryAwait {  }?.firstOrNull()?.run {
                viewBinding.tvLevel.text = name
                id
            } ?:""
            loadContent()
        }
    }


    /**
     * Empty string means "not chosen"; loadContent treats it that way.
     */
    var majorId: String = ""
    var levelId: String = ""

    private fun showLevelList(levelList: List<LevelBean>) {
        // An empty list opens no dialog and keeps the current selection.
        if (levelList.isNotEmpty()) {
            val names = levelList.map { it.name }
            showBottomWheelSelectDialog(names) { selectName ->
                val item = levelList.firstOrNull {
                    it.name == selectName
                }?:return@showBottomWheelSelectDialog
                levelId = item.id ?: ""
                viewBinding.tvLevel.text = item.name
                loadContent()
            }
        }
    }

    private fun showMajorList(majorList: List<MajorBean>) {
        if (majorList.isNotEmpty()) {
            val names = majorList.map { it.name }
            showBottomWheelSelectDialog(names) { selectName ->
                val item = majorList.firstOrNull {
                    it.name == selectName
                }?:return@showBottomWheelSelectDialog
                majorId = item.id ?: ""
                viewBinding.tvSubject.text = item.name
                loadContent()
            }
        }
    }

    private fun loadContent() {
        lifecycleScope.tryLaunch(error = {
            showLoadSirError()
        }) {
            // For example, if the level list was empty, levelId is "", so the empty page shows and
            // no request is made.
            if(majorId.isEmpty() || levelId.isEmpty()){
                showLoadSirEmpty()
                return@tryLaunch
            }
            showLoadSirLoading()
            // On failure the error page is shown and the let block is skipped, so the web view
            // keeps its old content.
            API.guideContent(majorId, levelId).tryAwait { showLoadSirError()}?.let {
                webViewHelper.loadContent(it.content)
                showLoadSirSuccess()
            }

        }
    }

    override fun bindTitleBarText() = "备考指南"

    override fun isShowTitleBar(): Boolean = true

    override fun isShowTitleBarBack(): Boolean = true

}
