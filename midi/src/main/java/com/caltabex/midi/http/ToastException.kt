package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.exception.RxHttpResponseException

// The parsers report a server message (code other than "0") as RxHttpResponseException; the
// handlers toast it under this name.
typealias ToastException = RxHttpResponseException
