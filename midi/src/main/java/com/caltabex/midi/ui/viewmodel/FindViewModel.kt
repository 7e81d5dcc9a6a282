/*
 * Holds search key, org type and major id filters as state flows, and resolves a city at creation.
 * It uses the cached location if present, else the first area from the server list that has at
 * least one child. It then stores that city and emits the current time on refreshCityFlow.
 */
package com.caltabex.midi.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvilin.base.ext.tryLaunchIO
import com.dorvilin.base.rxhttp.await.tryAwait
import com.caltabex.midi.bean.AreaBean
import com.caltabex.midi.cache.CacheMusicConfig
import com.caltabex.midi.http.API
import kotlinx.coroutines.flow.MutableStateFlow

class FindViewModel : ViewModel() {
    var tabSelect:Int = 1
    var searchKeyFlow = MutableStateFlow<String>("")
    var orgTypeFlow = MutableStateFlow<Int>(0)
    var majorIdFlow = MutableStateFlow<Int>(0)
    var cityInfo: AreaBean = AreaBean("-1")
    var refreshCityFlow= MutableStateFlow<Long>(0)
    fun refreshCity(): FindViewModel {
        viewModelScope.tryLaunchIO {
            // A fresh timestamp makes each emit a new value, since a StateFlow drops one equal to
            // its current value.
            refreshCityFlow.emit(System.currentTimeMillis())
        }
        return this
    }

    init {
        initCity()
    }
    private fun initCity(){
        viewModelScope.tryLaunchIO {
            var myCity=CacheMusicConfig.getFindLocation()
            if(myCity==null){
                val allArea = API.areaAll().tryAwait { }
                myCity=allArea?.filter { (it.children?.size?:0)>=1 }?.firstOrNull()
            }
            myCity?.let {
                cityInfo=it
                CacheMusicConfig.setFindLocation(it)
            }
            // Runs even when no city was found, leaving cityInfo at its "-1" default.
            refreshCity()

        }

    }




}
