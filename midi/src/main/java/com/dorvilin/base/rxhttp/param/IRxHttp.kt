package com.dorvilin.base.rxhttp.param

/**
 * Marks a request built by RxHttp; the asX()/toParser() extensions hang on it.
 */
interface IRxHttp
