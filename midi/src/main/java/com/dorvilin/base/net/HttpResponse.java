/*
 * Wraps the outcome of an OkHttp call in one object that callers inspect instead of catching
 * exceptions. The constructors are private, so the static factories are the only way to build it.
 * response reads the body into a string for ordinary requests. download keeps the live Response so
 * its body can be streamed. nullResponse, timeOut and unkown produce failures with negative
 * sentinel codes, and fromCache marks a result as coming from a cache, while task id, url and
 * request parameters are attached afterwards through the setters.
 */
package com.dorvilin.base.net;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * describe : Response回调
 */
@Deprecated
public class HttpResponse {

    /**
     * Set only by download; it stays null for string results.
     */
    private Response response;

    private Headers headers;

    private boolean isSuccess;

    private Exception exception;

    /**
     * On failure, holds the HTTP status or one of the negative sentinels below; it stays 0 on
     * success.
     */
    private int errorCode;

    private String result;

    //是否从缓存中获取的数据
    private boolean fromCache = false;

    //返回值
    private int httpCode;

    /**
     * Used for successful and cached results; isSuccess stays false until a factory sets it.
     */
    private HttpResponse() {
    }

    private String taskId;

    private String url;

    private HttpRequestParams mRequestParams;


    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestParams(HttpRequestParams requestParams) {
        this.mRequestParams = requestParams;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public HttpRequestParams getRequestParams() {
        return mRequestParams;
    }

    private HttpResponse(int errorCode, Exception exception) {
        this.isSuccess = false;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public static HttpResponse nullResponse() {
        // Sentinel -99998 marks a missing response or missing body text.
        return new HttpResponse(-99998,new RuntimeException("response is null!"));
    }

    public static HttpResponse timeOut(Exception exception) {
        // Sentinel -99999; HTTP 504 responses are mapped here as well.
        return new HttpResponse(-99999, exception == null ? new RuntimeException("response time out!") : exception);
    }

    public static HttpResponse unkown(Exception exception) {
        // Sentinel -99997 covers exceptions thrown while reading the response.
        return new HttpResponse(-99997,exception == null ? new RuntimeException("response error!") : exception);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Headers getHeaders() {
        return headers;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public boolean isFromCache() {
        return fromCache;
    }


    /**
     * Reads the whole body as a string before checking the status, so the body is consumed in both
     * branches. Example: a 404 gives errorCode 404 with the status message as the exception, a 504
     * gives timeOut, and a failing read gives unkown. On failure httpCode stays 0.
     */
    public static HttpResponse response(Response response) {
        if (response == null) return nullResponse();
        try {
            String result = response.body().string();
            if (response.isSuccessful()) {
                if (result == null) return nullResponse();
                HttpResponse httpResponse = new HttpResponse();
                httpResponse.result = result;
                httpResponse.httpCode = response.code();
                httpResponse.isSuccess = true;
                httpResponse.headers = response.headers();
                return httpResponse;
            } else {
                if (response.code() == 504) {
                    return timeOut(null);
                } else {
                    return new HttpResponse(response.code(), new RuntimeException(response.message()));
                }
            }
        } catch (Exception e) {
            HttpUtils.eLog(e);
            return unkown(e);
        }

    }


    /**
     * On success the body is left open and reachable through getResponse, for the caller to read
     * and close. On failure it is closed here before the error result is built.
     */
    public static HttpResponse download(Response response) {
        if (response == null) return nullResponse();
        try {
            if (response.isSuccessful()) {

                HttpResponse httpResponse = new HttpResponse();
                httpResponse.response = response;
                httpResponse.httpCode = response.code();
                httpResponse.isSuccess = true;
                httpResponse.headers = response.headers();
                return httpResponse;
            } else {
                if (response.body() != null) response.body().close();
                if (response.code() == 504) {
                    return timeOut(null);
                } else {
                    return new HttpResponse(response.code(), new RuntimeException(response.message()));
                }
            }
        } catch (Exception e) {
            HttpUtils.eLog(e);
            return unkown(e);
        }

    }

    /**
     * 从缓存中获取
     *
     * @param response
     * @param result
     * @return
     */
    public static HttpResponse fromCache(HttpResponse response, String result) {
        // When null is passed, a new instance is made whose isSuccess stays false. Otherwise the
        // given instance is changed in place and keeps its earlier fields.
        if (response == null) {
            response = new HttpResponse();
        }
        response.result = result;
        response.fromCache = true;
        return response;
    }

    public Response getResponse() {
        return response;
    }

}
