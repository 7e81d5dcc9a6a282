/*
 * Downloads a URL into a given file through a static OkHttpClient shared by all download tasks. It
 * streams the body to disk and reports start, progress, success, error and cancel to an
 * OnDownloadListener. start creates the shared client if needed and queues the task on
 * DownloadTaskManager only when a file is set; the inherited run then calls doInBackground on a
 * worker thread. doInBackground executes the call, writes the body through saveFile, and turns a
 * failed save into an error response.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.DownloadTaskManager;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.net.cache.NoneHttpCacheManager;
import com.dorvilin.base.net.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用来下载
 *
 */
@Deprecated
public class OkDownload extends AbstractHttpTask {

    protected OnDownloadListener mOnDownloadListener;
    protected File mFile;
    /**
     * Seconds; 10 keeps the shared client, and any other value derives a client with that timeout.
     */
    protected long timeOut = 10;
    /**
     * Kept so doCancelTask can cancel a download in flight.
     */
    protected Call mCall;
    /**
     * Static, so the client set here serves every later download.
     */
    private static OkHttpClient downloadClient;

    public static synchronized void initOkHttpClient(OkHttpClient client) {
        downloadClient = client;
    }

    public static synchronized void initOkHttpClient() {
        // Creates a default client only when none is set, so a client passed to the other overload
        // survives start.
        if (downloadClient == null) {
            downloadClient = new OkHttpClient();
        }
    }

    protected OkDownload(String url, File file) {
        // No lifecycle is bound, so callbacks are always posted and the task is never cancelled on
        // destroy.
        super(null, url);
        this.mFile = file;
    }

    public static OkDownload create(String url, File file) {
        OkDownload okDownload = new OkDownload(url, file);
        return okDownload;
    }

    public OkDownload setOnDownloadListener(OnDownloadListener mOnDownloadListener) {
        this.mOnDownloadListener = mOnDownloadListener;
        return this;
    }

    /**
     * 队列中获取到线程后执行任务
     *
     * @return
     */
    @Override
    protected HttpResponse doInBackground() {
        Request.Builder builder = createRequestBuilder();
        if (builder != null) {

            Request request = builder.build();
            try {
                // 默认值10秒
                if (timeOut == 10) {
                    mCall = downloadClient.newCall(request);
                } else {
                    mCall = downloadClient.newBuilder()
                            .readTimeout(timeOut, TimeUnit.SECONDS)
                            .writeTimeout(timeOut, TimeUnit.SECONDS)
                            .connectTimeout(timeOut, TimeUnit.SECONDS)
                            .build().newCall(request);
                }

                HttpResponse mHttpResponse = HttpResponse.download(mCall.execute());

                if (mHttpResponse.isSuccess()) {

                    // Only a successful response is saved; the body is streamed to mFile here on
                    // the worker thread.
                    String saveResult = saveFile(mHttpResponse.getResponse());

                    // A null path means saveFile hit an exception, and a missing file means
                    // nothing was written; both become an unkown error, so the listener gets
                    // onError instead of onSuccess.
                    if (saveResult == null || mFile == null || !mFile.exists()) {
                        mHttpResponse = HttpResponse.unkown(new RuntimeException("download error!"));
                    }
                }

                return mHttpResponse;
            } catch (Exception e) {

                HttpUtils.eLog(e);

                // Same timeout rule as the sync task: a SocketTimeoutException, or an
                // InterruptedIOException with the message "timeout" in any case.
                if (e instanceof SocketTimeoutException || (e instanceof InterruptedIOException && null != e.getMessage() && "timeout".equals(e.getMessage().toLowerCase()))) {
                    return HttpResponse.timeOut(e);
                } else {
                    return HttpResponse.unkown(e);
                }
            }
        }
        // A null builder falls back to the base nullResponse.
        return super.doInBackground();
    }

    public Request.Builder createRequestBuilder() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .tag(getUrl());
        return builder;
    }

    /**
     * 任务开始，下载文件为空时不加入队列
     */
    @Override
    public IHttpTask start() {
        initOkHttpClient();
        // With a null file the task is returned unqueued and no callback ever fires.
        if (mFile != null) {
            DownloadTaskManager.get().addTask(this);
        }
        return this;
    }

    @Override
    public void onStartTask() {
        if (mOnDownloadListener != null)
            mOnDownloadListener.onStart();
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if (mOnDownloadListener != null)
            mOnDownloadListener.onSuccess(response, mFile);
    }

    @Override
    public void onErrorTask(int errorCode, Exception exception) {
        if (mOnDownloadListener != null)
            mOnDownloadListener.onError(errorCode, exception.getMessage());
    }

    /**
     * Runs on the worker thread: the percentage is computed here and the listener call is posted
     * to the DownloadTaskManager handler.
     */
    private void progressTask(final long current, final long total) {
        if (mOnDownloadListener != null) {

            final float percent;

            // Percent runs from 0 to 100, not 0 to 1; 512 of 2048 bytes gives 25.0. A zero or
            // unknown total gives 0.
            if (total <= 0) {
                percent = 0f;
            } else {
                percent = current * 100f / total;
            }

            if (mLifeCycle != null) {
                // With a lifecycle bound, progress is posted only in RESUMED, a stricter gate than
                // the CREATED check used for start and result callbacks.
                if (mLifeCycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    DownloadTaskManager.get().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onProgressTask(current, total, percent);
                        }
                    });
                }
            } else {
                DownloadTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onProgressTask(current, total, percent);
                    }
                });
            }
        }
    }

    protected void onProgressTask(long current, long total, float percent) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onProgress(current, total, percent);
        }
    }

    protected String saveFile(Response response) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        byte[] buf = new byte[2048];
        int len = 0;
        String path = null;

        try {
            inputStream = response.body().byteStream();

            // contentLength is -1 when the length is unknown, which progressTask reports as 0
            // percent.
            long total = response.body().contentLength();

            HttpUtils.mkdirs(mFile.getParentFile());
            // Parent directories are created and any existing file is deleted before writing, so
            // the file is rebuilt from scratch.
            HttpUtils.delete(mFile);

            fileOutputStream = new FileOutputStream(mFile);
            long sum = 0;
            while ((len = inputStream.read(buf)) != -1) {
                sum += len;
                fileOutputStream.write(buf, 0, len);
                // Progress is posted after every read; a 4096-byte body read in two full chunks
                // gives 2048/4096 and then 4096/4096.
                progressTask(sum, total);
            }
            fileOutputStream.flush();

            // The path is set only after the loop and the flush finish, so any exception leaves it
            // null.
            path = mFile.getAbsolutePath();

            // A final update repeats the last totals after the flush.
            progressTask(sum, total);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            HttpUtils.closeIO(inputStream, fileOutputStream);
        }
        return path;
    }

    @Override
    protected void doCancelTask() {
        super.doCancelTask();

        // mCall is null until doInBackground has run, so a task cancelled before then only
        // notifies the listener.
        if (mCall != null) {
            if (!mCall.isCanceled()) {
                try {
                    mCall.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mOnDownloadListener != null) {
            mOnDownloadListener.onCancel();
        }
    }

    @Override
    public IHttpCacheManager getHttpCacheManager() {
        return NoneHttpCacheManager.create();
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getCacheUrl() {
        return null;
    }
}
