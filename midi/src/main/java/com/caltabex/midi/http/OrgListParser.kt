package com.caltabex.midi.http

import com.caltabex.midi.bean.OrganizationBean

//获取候课（机构）列表
class OrgListParser : SimpleListParser<OrganizationBean>()
