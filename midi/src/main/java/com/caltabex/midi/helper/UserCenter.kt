/*
 * Keeps the signed-in user as a cached entry mirrored into two state flows for observers. Login
 * state is just whether a user object is present. Each profile edit reads the cached user, copies
 * it with one field changed, writes the copy back, then emits it on the application scope. Login
 * and logout write the cache at once but update the flows in a later coroutine.
 */
package com.caltabex.midi.helper

import com.dorvilin.BaseApp
import com.dorvilin.base.ext.format
import com.dorvilin.base.ext.getApplicationScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.ext.tryLaunchIO
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.TimeNode
import com.caltabex.midi.bean.UserBean
import com.caltabex.midi.cache.CacheUserInfo
import com.caltabex.midi.http.API
import kotlinx.coroutines.flow.MutableStateFlow

object UserCenter {

    /**
     * Initial value calls isLogin(), which forces userInfoFlow to load from the cache first, so a
     * cached user makes this start as true.
     */
    val loginFlow: MutableStateFlow<Boolean> by lazy { MutableStateFlow(isLogin()) }

    val userInfoFlow: MutableStateFlow<UserBean?> by lazy { MutableStateFlow(CacheUserInfo.getUserInfo()) }

    fun isLogin(): Boolean {
        // Reads the flow, not the cache, so right after loginOut() this still returns true until
        // the launched emission runs.
        return getUserInfo() != null
    }

    fun getUserInfo(): UserBean? = userInfoFlow.value

    fun loginOut() {
        CacheUserInfo.deleteUserInfo()
        BaseApp.getApp().getApplicationScope().tryLaunch {
            loginFlow.emit(false)
            userInfoFlow.emit(null)
        }
    }

    fun updateBirthDay(year: Int, month: Int, day: Int) {
        BaseApp.getApp().getApplicationScope().tryLaunchIO {
            // Starts from the cached user, not the flow value; with no cached user the edit is
            // dropped silently.
            val info = CacheUserInfo.getUserInfo() ?: return@tryLaunchIO
            val info1 = info.copy(birthday = TimeNode.of(year, month, day).format())
            CacheUserInfo.setUserInfo(info1)
            // The emission runs in a second launch, after the cache write has finished.
            BaseApp.getApp().getApplicationScope().tryLaunch {
                userInfoFlow.emit(info1)
            }
        }
    }

    fun updateAvatar(url: String?) {
        BaseApp.getApp().getApplicationScope().tryLaunchIO {
            val info = CacheUserInfo.getUserInfo() ?: return@tryLaunchIO
            val info1 = info.copy(avatar = url)
            CacheUserInfo.setUserInfo(info1)
            BaseApp.getApp().getApplicationScope().tryLaunch {
                userInfoFlow.emit(info1)
            }
        }
    }

    fun updateUserInfo() {
        BaseApp.getApp().getApplicationScope().tryLaunchIO {
            // A null result from the request leaves both cache and flow unchanged.
            val info1 = API.userInfo().tryAwait { } ?: return@tryLaunchIO
            CacheUserInfo.setUserInfo(info1)
            BaseApp.getApp().getApplicationScope().tryLaunch {
                userInfoFlow.emit(info1)
            }
        }
    }

    /**
     * 更新昵称
     */
    fun updateNickName(nickName: String) {
        BaseApp.getApp().getApplicationScope().tryLaunchIO {
            val info = CacheUserInfo.getUserInfo() ?: return@tryLaunchIO
            val info1 = info.copy(nickname = nickName)
            CacheUserInfo.setUserInfo(info1)
            BaseApp.getApp().getApplicationScope().tryLaunch {
                userInfoFlow.emit(info1)
            }
        }
    }

    /**
     * 更新手机号码
     */
    fun updatePhone(phone: String) {
        BaseApp.getApp().getApplicationScope().tryLaunchIO {
            val info = CacheUserInfo.getUserInfo() ?: return@tryLaunchIO
            val info1 = info.copy(phone = phone)
            CacheUserInfo.setUserInfo(info1)
            BaseApp.getApp().getApplicationScope().tryLaunch {
                userInfoFlow.emit(info1)
            }
        }
    }


    fun loginSuccess(info: UserBean) {
        CacheUserInfo.setUserInfo(info)
        BaseApp.getApp().getApplicationScope().tryLaunch {
            // loginFlow emits before userInfoFlow, so a collector may briefly see true while the
            // user is still the old value or null.
            loginFlow.emit(true)
            userInfoFlow.emit(info)
        }
    }


}
