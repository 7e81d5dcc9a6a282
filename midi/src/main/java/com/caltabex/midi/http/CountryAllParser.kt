package com.caltabex.midi.http

import com.caltabex.midi.bean.CountryBean

//查询全部国家信息
class CountryAllParser : SimpleListParser<CountryBean>()
