/*
 * Runs server-backed face verification for a fragment. The helper registers itself as a lifecycle
 * observer so the face SDK is installed on the fragment's activity at ON_CREATE. Calling auth then
 * reads device meta info, exchanges it with the server for a certify id, and starts verification
 * with that id. The callback runs only when the verify result code is 1000; any other result shows
 * a failure toast. The loading indicator is shown for the request and dismissed in finally.
 */
package com.caltabex.midi.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.ToastUtils
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class FaceAuthHelper(fragment: FragmentCommon) : LifecycleEventObserver {
    var fragment = fragment

    init {
        // Registering in init also covers helpers created after ON_CREATE, because a lifecycle
        // replays missed events to a newly added observer.
        fragment.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                ZIMFacade.install(fragment.activity);
            }
            else -> {
            }
        }
    }

    fun auth(callBack: () -> Unit) {
        toFaceVerify(callBack)
    }

    private fun toFaceVerify(callBack: () -> Unit) {
        fragment.lifecycleScope.tryLaunch {

            fragment.showLoading();
            try {
            var metaInfo = ZIMFacade.getMetaInfos(fragment.activity)
            var certifyid = API.faceCertifyId(metaInfo)

            // An empty certify id ends the flow silently: no verification, no toast, only the
            // loading indicator is dismissed.
            if (StringUtils.isNotEmpty(certifyid)) {
                var o = ZIMFacadeBuilder.create(fragment.activity);
                o.verify(certifyid, true) {
                    // 1000 means the face verification passed
                    if (it != null && it.code == 1000) {
                        callBack();
                    } else {
                        ToastUtils.get().shortToast("认证失败");
                    }
                    return@verify true;
                }
            }
            } finally {
                // Runs even when getMetaInfos or the server call throws, so the loading indicator
                // is never left showing.
                fragment.dismissLoading();
            }
        }
    }
}
