/*
 * Holds the HttpRequestParams for one request: addRequestParams supplies them and
 * getHttpRequestParams returns them.
 */
package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpRequestParams;

/**
 * 需求：现实中，任务的请求数据是有变化的，每一个请求需要的请求参数变化比较大，因此提供了如下的方案
 *
 */
@Deprecated
public interface IBaseRequest {

    void addRequestParams(HttpRequestParams httpRequestParams);

    HttpRequestParams getHttpRequestParams();
}
