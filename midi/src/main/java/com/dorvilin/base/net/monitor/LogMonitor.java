/*
 * Logs each request's task ID, URL and parameters. Each response becomes one verbose log entry:
 * headers, HTTP code and result on success, or HTTP code, error code and exception on failure.
 */
package com.dorvilin.base.net.monitor;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;
import com.dorvilin.base.net.request.OkHttpTask;

/**
 * 请求日志工具，如需要时，可以通过HttpMonitor.get().addListener(new LogMonitor())进行添加
 *
 */
@Deprecated
public class LogMonitor implements HttpMonitorListener {
    @Override
    public void request(OkHttpTask iOkHttpTask) {
        // A null task logs nothing, and the same holds for a null response below.
        if (iOkHttpTask != null) {
            HttpUtils.vLog(String.format("请求ID = %s", iOkHttpTask.getTaskId()));
            HttpUtils.vLog(String.format("Url = %s", iOkHttpTask.getUrl()));
            HttpUtils.vLog(iOkHttpTask.getRequestParams().toString());
        }
    }

    @Override
    public void response(HttpResponse response) {
        if (response != null) {
            // Lines are joined with newlines and sent in a single vLog call, so one response is
            // not split across entries.
            StringBuilder logBuilder = new StringBuilder();

            if (response.isSuccess()) {
                logBuilder.append("请求成功").append("\n");
                logBuilder.append(String.format("Headers = %s", response.getHeaders().toString())).append("\n");
                logBuilder.append(String.format("HttpCode = %s", response.getHttpCode())).append("\n");
                logBuilder.append(String.format("Result = %s", response.getResult()));
            } else {
                // The failure branch logs no headers or result, only the codes and the exception.
                logBuilder.append("请求失败").append("\n");
                logBuilder.append(String.format("HttpCode = %s", response.getHttpCode())).append("\n");
                logBuilder.append(String.format("ErrorCode = %s", response.getErrorCode())).append("\n");
                logBuilder.append(String.format("Exception = %s", response.getException().toString()));
            }

            HttpUtils.vLog(logBuilder.toString());
        }
    }
}
