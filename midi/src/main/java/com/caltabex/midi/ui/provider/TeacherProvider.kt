/*
 * Binds one teacher card: avatar, name and a subtitle of organization or city, then rebuilds a
 * flex box of major chips from the item's majors list. Each chip shows the major's name, icon and
 * a level badge colored from a pair of color strings, and divider views are placed between some
 * chips.
 */
package com.caltabex.midi.ui.provider

import android.graphics.Color
import android.view.LayoutInflater

import com.dorvilin.base.utils.StringUtils
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.caltabex.midi.bean.TeacherDetailBean
import com.caltabex.midi.databinding.ItemFindTeachBinding
import com.caltabex.midi.databinding.LayoutTeachMajorBinding
import com.caltabex.midi.databinding.LayoutTeachMajorLineBinding
import com.caltabex.midi.helper.load

class TeacherProvider : ItemViewBindingProvider<ItemFindTeachBinding, TeacherDetailBean>() {

    override fun convert(
        holder: MultiItemViewBindingHolder<ItemFindTeachBinding>?,
        viewBinding: ItemFindTeachBinding,
        item: TeacherDetailBean,
        position: Int
    ) {

        viewBinding.ivPic.load(item.avatar)
        viewBinding.tvName.text = item.username

        // Falls back to the city name whenever the organization name is empty.
        if (StringUtils.isNotEmpty(item.orgName) == true) {
            viewBinding.tvTime.text = item.orgName
        } else {
            viewBinding.tvTime.text = item.cityName
        }

        val length = item.majors?.size ?: 0

        // Recycled holders keep their earlier children, so the box is cleared before the chips are
        // added again.
        viewBinding.flexBox.removeAllViews()

        item.majors?.forEachIndexed { index, it ->
            val binding = LayoutTeachMajorBinding.inflate(
                LayoutInflater.from(viewBinding.root.context),
                viewBinding.flexBox,
                false
            )
            viewBinding.flexBox.addView(binding.root)

            binding.tvName.text = it.majorName
            binding.ivIcon.setImageResource(it.majorIcon())
            binding.rbLevel.setText(it.newLevelName())

            val colors = it.newLevelColor()
            // The first color of the pair colors the badge text and the second fills it;
            // Color.parseColor throws IllegalArgumentException for an unparseable string.
            binding.rbLevel.setRbTextColor(Color.parseColor(colors.first))
            binding.rbLevel.setSolidColor(Color.parseColor(colors.second))

            // A divider follows each even-indexed chip that is not the last, so with three majors
            // the box holds chip, divider, chip, chip.
            if (index + 1 != length) {
                if (index % 2 == 0) {
                    // 添加分割线
                    val lineBinding = LayoutTeachMajorLineBinding.inflate(
                        LayoutInflater.from(viewBinding.root.context),
                        viewBinding.flexBox,
                        false
                    )
                    viewBinding.flexBox.addView(lineBinding.root)
                }
            }
        }
    }
}
