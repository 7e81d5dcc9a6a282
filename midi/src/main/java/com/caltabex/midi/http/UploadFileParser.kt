package com.caltabex.midi.http

import com.caltabex.midi.bean.UploadFileBean

//上传文件
class UploadFileParser : SimpleParser<UploadFileBean>()
