package com.caltabex.midi.http

import com.caltabex.midi.bean.ExaminationUserBean

//考级根据sn查询个人信息
class GetInfoBySnParser : SimpleParser<ExaminationUserBean>()
