package com.caltabex.midi.http

import com.caltabex.midi.bean.CertSearchResult

/**
 * 电子证书查询
 */
class CertSearchParser : SimpleParser<CertSearchResult>()
