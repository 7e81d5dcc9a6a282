/*
 * Contract for a hook that turns a request task into an HttpResponse.
 */
package com.dorvilin.base.net;

import com.dorvilin.base.net.request.AbstractHttpTask;

/**
 * 全局请求处理器
 *
 * 此类已弃用
 */
@Deprecated
public interface GlobalHttpBlocker {

    HttpResponse processor(AbstractHttpTask request);
}
