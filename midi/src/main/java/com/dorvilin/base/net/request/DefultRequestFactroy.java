/*
 * A single method that returns an IBaseRequest, which holds the HttpRequestParams for one request.
 */
package com.dorvilin.base.net.request;

/**
 * 创建请求的工厂
 *
 */
@Deprecated
public interface DefultRequestFactroy {
    IBaseRequest createRequest();
}
