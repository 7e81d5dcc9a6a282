/*
 * Wraps a list of banner beans as one adapter item.
 */
package com.caltabex.midi.ui.home

import com.caltabex.midi.bean.BannerBean

class HomeBanner(val list: List<BannerBean>)
