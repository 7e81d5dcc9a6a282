package cn.sytarex.sdk;

import cn.sytarex.http.listener.OnProgressListener;
import cn.sytarex.net.upload.FilePart;
import cn.sytarex.net.upload.ProgressListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One REST call: method, URL, its parameters (query string for GET, form fields for POST) and
 * the files of a multipart POST. Executed by SubApi.exec.
 */
public class ApiRequest {

    public enum Method {GET, POST}

    final Method method;
    final String url;
    final List<NameValuePair> params = new ArrayList<NameValuePair>();
    final List<FilePart> fileParts = new ArrayList<FilePart>();
    final OnProgressListener downloadListener;
    final ProgressListener uploadListener;

    public ApiRequest(Method method, String url) {
        this(method, url, null, null);
    }

    public ApiRequest(Method method, String url, OnProgressListener listener) {
        this(method, url, listener, null);
    }

    public ApiRequest(Method method, String url, ProgressListener listener) {
        this(method, url, null, listener);
    }

    private ApiRequest(Method method, String url, OnProgressListener download, ProgressListener upload) {
        this.method = method;
        this.url = url;
        this.downloadListener = download;
        this.uploadListener = upload;
    }

    public void addParam(NameValuePair pair) {
        params.add(pair);
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void addNameValuePair(NameValuePair pair) {
        params.add(pair);
    }

    /**
     * Like addParam, but replaces any parameter of the same name.
     */
    public void putParam(String name, String value) {
        for (Iterator<NameValuePair> it = params.iterator(); it.hasNext(); ) {
            if (it.next().getName().equals(name)) {
                it.remove();
            }
        }
        params.add(new BasicNameValuePair(name, value));
    }

    public void addFilePart(FilePart part) {
        fileParts.add(part);
    }

    @Override
    public String toString() {
        return method + " " + url + " " + params;
    }
}
