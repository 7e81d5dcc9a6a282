/*
 * Fetches the full area list, turns it into a province list and per-province city lists, and shows
 * a bottom dialog with two linked wheels for picking a city. show wraps the request in a loading
 * indicator, findDataParse rebuilds provinceList and cityMap, and showDialog reads both. The
 * chosen city reaches the callback only when the user confirms. The optional config lambda runs in
 * init, so title and filterAll can be set at construction.
 */
package com.caltabex.midi.dialog

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.AreaBean
import com.caltabex.midi.databinding.DialogSelectCityBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class SelectCityDialog(
    val fragment: FragmentCommon,
    config: (SelectCityDialog.() -> Unit)? = null
) {
    // 弹窗标题
    var title = "请选择"
    // 是否过滤掉id为"0"的数据
    var filterAll = true


    // 省列表
    private val provinceList = mutableListOf<AreaBean>()
    // 省份id对应的市列表
    private val cityMap = mutableMapOf<String?, MutableList<AreaBean>>()

    init {
        // Runs after the property initializers, so values set in the lambda replace the defaults.
        config?.invoke(this)
    }

    /**
     * 显示城市选择弹窗
     * @param callBack 确认回调，返回选中的城市
     */
    fun show(callBack: (AreaBean) -> Unit) {
        fragment.lifecycleScope.tryLaunch {
            fragment.showLoading()
            // On a null result, parsing and the dialog are skipped, but the loading indicator is
            // still dismissed.
            API.areaAll().tryAwait()?.let{ areas ->
                findDataParse(areas)
                // 显示弹窗
                showDialog(callBack)
            }
            fragment.dismissLoading()
        }
    }

    private fun findDataParse(areas: List<AreaBean>) {
        // Cleared first so a second call to show does not append to data from an earlier call.
        provinceList.clear()
        cityMap.clear()
        // Only areas with at least one child become provinces in both branches; an area whose
        // children are null or empty is dropped. With filterAll, areas and cities whose id is "0"
        // are also removed.
        if (filterAll) {
            // 过滤掉id为"0"的选项
            areas.filter { (it.children?.size ?: 0) >= 1 && it.id != "0" }.forEach { area ->
                provinceList.add(AreaBean(id = area.id, name = area.name))
                // Each city copy carries parentId and parentName, so the callback receives both
                // the city and its province.
                val cities = mutableListOf<AreaBean>()
                area.children?.filter { it.id != "0" }?.forEach{ city ->
                    cities.add(AreaBean(id = city.id, name = city.name, parentId = area.id, parentName = area.name))
                }
                // Keyed by province id; two provinces with the same id leave only the later city
                // list.
                cityMap[area.id] = cities
            }
        } else {
            // 处理所有省市数据
            areas.filter { (it.children?.size ?: 0) >= 1 }.forEach { area ->
                provinceList.add(AreaBean(id = area.id, name = area.name))
                val cities = mutableListOf<AreaBean>()
                area.children?.forEach{ city ->
                    cities.add(AreaBean(id = city.id, name = city.name, parentId = area.id, parentName = area.name))
                }
                cityMap[area.id] = cities
            }
        }
    }

    private fun showDialog(callBack: (AreaBean) -> Unit) {
        // selectCity starts as null. Only the city wheel's listener changes it, and the province
        // wheel builds that listener anew for each index it reports.
        NiceDialogFragment<DialogSelectCityBinding>()
            .layout(DialogSelectCityBinding::class.java)
            .config { it.setShowBottom(true) }
            .bind{ binding, dialog ->
                var selectCity:AreaBean? = null
                binding.tvTitle.text = title
                binding.tvCancel.clickWithTrigger { dialog.dismiss() }
                // 初始化省份滚轮
                binding.provinceWheel.setData(provinceList.mapNotNull { it.name }.toTypedArray(), 0) { index ->
                    val province = provinceList.getOrNull(index)
                    // 更新对应省份的城市滚轮
                    province?.id?.let { id ->
                        cityMap[id]?.mapNotNull { it.name }?.toTypedArray()?.let { citys ->
                            binding.cityWheel.setData(citys, 0){ index ->
                                selectCity = cityMap[id]?.getOrNull(index)
                            }
                        }
                    }
                }

                binding.tvSure.clickWithTrigger{
                    dialog.dismiss()
                    // With no city chosen, the dialog still closes but the callback is not called.
                    selectCity?.let{ callBack.invoke(it) }
                }
            }
            .show(fragment)
    }
}
