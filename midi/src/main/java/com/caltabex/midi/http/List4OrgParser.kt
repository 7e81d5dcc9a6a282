package com.caltabex.midi.http

import com.caltabex.midi.bean.OrgTeacherList

//机构管理-机构名下老师分页
class List4OrgParser : SimpleParser<OrgTeacherList>()
