package com.caltabex.midi.http

import com.caltabex.midi.bean.NationBean

//查询全部民族
class NationAllParser : SimpleListParser<NationBean>()
