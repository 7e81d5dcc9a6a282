package com.caltabex.midi.http

import com.caltabex.midi.bean.OrganizationDetailBean

//查询机构详细信息
class OrgInfoParser : SimpleParser<OrganizationDetailBean>()
