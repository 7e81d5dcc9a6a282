/*
 * Builds a bottom tab bar and a ViewPager2 of fragments from NavigationItem entries. Items are
 * collected through addNavigationItem; commit then inflates one tab view per item, registers one
 * fragment per path and selects the starting tab. After that, setCurrent keeps the icon and title
 * selection in step with the page. One index is shared across items, the tab views and the pager
 * pages, so all items must be added before commit.
 */
package com.caltabex.midi.ui.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.caltabex.midi.databinding.ActivityHomeBinding
import com.caltabex.midi.databinding.BottomNavigationItemBinding
import com.caltabex.midi.ui.FragmentViewPage2

class NavigationHelper(
    private val binding: ActivityHomeBinding
) {
    private val items: MutableList<NavigationItem> by lazy {
        mutableListOf()
    }
    private val iconList: MutableList<ImageView> by lazy {
        mutableListOf()
    }
    private val titleList: MutableList<TextView> by lazy {
        mutableListOf()
    }

    fun addNavigationItem(vararg list: NavigationItem): NavigationHelper {
        for (item in list) {
            items.add(item)
        }
        return this
    }

    fun setCurrent(position: Int) {
        // Out-of-range positions are ignored; with three items, position 3 does nothing.
        if (position in 0 until items.size) {
            iconList.forEachIndexed { index, view -> view.isSelected = (position == index) }
            titleList.forEachIndexed { index, textView -> textView.isSelected = (position == index) }
            // Passing false switches pages without the smooth scroll animation.
            binding.viewPage2.setCurrentItem(position, false)
        }
    }

    fun commit(activity: FragmentActivity, current: Int = 0) {
        binding.nvBottom.removeAllViews()
        items.forEachIndexed { index, item ->
            val itemBinding = BottomNavigationItemBinding.inflate(
                activity.layoutInflater,
                (binding.root as ViewGroup),
                false
            )
            itemBinding.ivItem.setImageResource(item.icon)
            iconList.add(itemBinding.ivItem)
            itemBinding.tvItem.text = item.title
            titleList.add(itemBinding.tvItem)
            binding.nvBottom.addView(itemBinding.root)
            // Each listener captures its own loop index.
            itemBinding.root.setOnClickListener {
                setCurrent(index)
            }
        }
        val viewPage2 = binding.viewPage2
        // Swiping is turned off, so pages change only through setCurrent.
        viewPage2.isUserInputEnabled = false
        val builder: FragmentViewPage2.Builder = FragmentViewPage2.build(activity)
        items.forEach {
            builder.addFragment(it.path, it.path)
        }
        builder.into(viewPage2)
        // Keeps every page alive off screen; for example, four tabs give a limit of 4, so pages
        // are kept rather than rebuilt when switching tabs.
        viewPage2.offscreenPageLimit = items.size
        // This runs after the tab views exist, so the starting tab's selected state can be
        // applied.
        setCurrent(current)
    }

}
