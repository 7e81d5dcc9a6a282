/*
 * Collects the data for one request (params keyed by name, headers, files, and optionally JSON
 * text or a ready body) and turns it into OkHttp Headers and a RequestBody. getRequestBody picks
 * the body in a fixed order: JSON when JSON mode is on, else a body given through setRequestBody,
 * else multipart when files were added, else a URL-encoded form. Common params and headers from
 * HttpConfig are merged in when a body or the headers are built, not when values are put, so the
 * config in effect at that moment applies. Put methods drop empty keys and return this so calls
 * can be chained.
 */
package com.dorvilin.base.net;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dorvilin.base.utils.StringUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 封装的一个请求
 * 用于提交请求的数据
 *
 * 此类已弃用
 */
@Deprecated
public class HttpRequestParams {

    /**
     * Putting a key a second time replaces the earlier Part for that key.
     */
    private ArrayMap<String, Part> mParams;

    private ArrayMap<String, String> mHeaders;

    /**
     * A list rather than a map, so several files may share one key; removeFile drops all of them
     * together.
     */
    private ArrayList<Part> mFiles;

    /**
     * Used only while JSON mode is off; when it is used, it takes the place of both params and
     * files.
     */
    private RequestBody requestBody;
    /** 是否是将上传参数转换成Url加密*/
    private boolean urlEncoder = false;
    /** 是否 上传 application/json 请求头*/
    private boolean applicationJson = false;
    /** 上传json字符串*/
    private String jsonParams;

    /**
     * 获取提交的请求参数
     *
     * @return
     */
    public List<Part> getParams() {
        // Own params come first and common params after them; a key present in both appears twice,
        // because nothing merges them.
        List<Part> parts = new ArrayList<>();
        if (null != mParams && !mParams.isEmpty()) {
            for (Map.Entry<String, Part> entry : mParams.entrySet()) {
                parts.add(entry.getValue());
            }
        }
        List<Part> params = HttpConfig.get().getCommonParams();
        if (null != params && !params.isEmpty()) {
            parts.addAll(params);
        }
        return parts;
    }

    /**
     * 添加请求参数
     *
     * @param key
     */
    public HttpRequestParams putParams(String key, long vlaue) {
        return putParams(key, String.valueOf(vlaue));
    }

    /**
     * 添加请求参数
     *
     * @param key
     */
    public HttpRequestParams putParams(String key, int vlaue) {
        return putParams(key, String.valueOf(vlaue));
    }

    /**
     * 添加请求参数
     *
     * @param key
     */


    public HttpRequestParams putParams(String key, double value) {
        // Grouping is off, so 1234.5 gives "1234.5", not "1,234.5". All fraction digits are
        // kept, so 0.12345 gives "0.12345", and the decimal separator is always a dot.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(340);
        return putParams(key, nf.format(value));
    }

    /**
     * 添加请求参数
     *
     * @param key
     */

    public HttpRequestParams putParams(String key, boolean value) {
        return putParams(key, String.valueOf(value));
    }

    /**
     * 添加请求参数
     *
     * @param key
     */

    public HttpRequestParams putParams(String key, String value) {
        // A null value is dropped, but an empty string is kept and sent as an empty param.
        if (!TextUtils.isEmpty(key) && null != value) {
            if (null == mParams) {
                mParams = new ArrayMap<>();
            }
            mParams.put(key, new Part(key, value));
        }
        return this;
    }

    /**
     * 移除请求参数
     *
     * @param key
     */
    public HttpRequestParams removeParams(String key) {
        if (null != mParams && mParams.containsKey(key)) {
            mParams.remove(key);
        }
        return this;
    }

    /**
     * 添加文件到请求参数
     *
     * @param key
     * @param fileName
     * @return
     */
    public HttpRequestParams putFile(String key, String fileName) {
        // A path that is empty, or whose file fails HttpUtils.checkFile, is skipped with no error.
        if (StringUtils.isNotEmpty(fileName)) {
            File file = new File(fileName);
            if (HttpUtils.checkFile(file)) {
                putFile(key, file);
            }
        }
        return this;
    }

    /**
     * 添加文件到请求参数
     *
     * @param key
     * @param file
     * @return
     */

    public HttpRequestParams putFile(String key, File file) {
        if (null != file && file.exists() && file.length() != 0) {
            // A file that HttpUtils.isFileType matches as png gets the PNG type, then jpg gets
            // JPEG; any other file is wrapped with a null media type. Missing or zero-length files
            // are skipped.
            boolean isPng = HttpUtils.isFileType(file, "png");
            if (isPng) {
                return putFile(key, file, ContentType.PNG.getContentType());
            }
            boolean isJpg = HttpUtils.isFileType(file, "jpg");
            if (isJpg) {
                return putFile(key, file, ContentType.JPEG.getContentType());
            }
            if(!isPng && !isJpg){
                return putFile(key, new FileWrapper(file, null));
            }
        }
        return this;
    }

    /**
     * 移除文件
     *
     * @param key
     * @return
     */
    public HttpRequestParams removeFile(String key) {

        if (null != mFiles && !mFiles.isEmpty()) {
            ArrayList<Part> list = new ArrayList<>();
            for (Part part : mFiles) {
                // Rebuilds the list with only the parts whose key differs, so every file under
                // that key is removed; StringUtils.isEquals decides what counts as a match.
                if (!StringUtils.isEquals(part.getKey(), key)) {
                    list.add(part);
                }
            }
            mFiles.clear();
            mFiles.addAll(list);
        }
        return this;
    }

    /**
     * 添加文件
     *
     * @param key
     * @param fileWrapper
     * @return
     */
    private HttpRequestParams putFile(String key, FileWrapper fileWrapper) {
        // Key, wrapper and file are checked again here because every public putFile route ends in
        // this method.
        if (!TextUtils.isEmpty(key) && null != fileWrapper && HttpUtils.checkFile(fileWrapper.getFile())) {
            if (null == mFiles) {
                mFiles = new ArrayList<>();
            }

            mFiles.add(new Part(key, fileWrapper));
        }
        return this;
    }

    /**
     * 添加文件到请求参数 指定文件类型
     *
     * @param key
     * @param file
     * @param mimeType
     * @return
     */
    public HttpRequestParams putFile(String key, File file, String mimeType) {
        if (HttpUtils.checkFile(file)) {
            MediaType mediaType = null;
            try {
                // Whether parsing returns null or throws, the file is still added, with a null
                // media type.
                mediaType = MediaType.parse(mimeType);
            } catch (Exception e) {
                HttpUtils.eLog(e);
            }
            return putFile(key, new FileWrapper(file, mediaType));
        } else {
            return this;
        }
    }

    /**
     * 添加多个文件
     * @param key
     * @param files
     * @return
     */
    public HttpRequestParams putFiles(String key, List<File> files) {
        if (null != files) {
            for (File file : files) {
                // Each file is checked here and again inside putFile(String, File); all files
                // under the same key are kept.
                if(HttpUtils.checkFile(file)){
                    putFile(key, file);
                }
            }
        }
        return this;
    }

    /**
     * 添加多个文件
     *
     * @param key
     * @param filelist
     * @return
     */
    public HttpRequestParams putFile(String key, List<String> filelist) {
        // An empty key or list adds nothing; each path goes through putFile(String, String), so
        // bad paths are skipped one at a time.
        if (StringUtils.isNotEmpty(key) && null != filelist && !filelist.isEmpty()) {
            for (String fileName : filelist) {
                putFile(key, fileName);
            }
        }
        return this;
    }

    public HttpRequestParams putHeader(String key, int vlaue) {
        return putHeader(key, String.valueOf(vlaue));
    }


    public HttpRequestParams putHeader(String key, double value) {
        // Formatted as in putParams(String, double): no grouping, a dot as the separator and every
        // fraction digit kept, so 2.5 gives "2.5".
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(340);
        return putHeader(key, nf.format(value));
    }

    /**
     * 移除请求头
     * @param key
     * @return
     */
    public HttpRequestParams removeHeader(String key){
        if (null != mHeaders && mHeaders.containsKey(key)) {
            mHeaders.remove(key);
        }
        return this;
    }
    /**
     * 添加请求头
     * @param key
     * @param value
     * @return
     */
    public HttpRequestParams putHeader(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (null == mHeaders) {
                mHeaders = new ArrayMap<>();
            }

            // An empty or null value leaves any earlier value for that key in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                mHeaders.put(key, value);
            }
        }
        return this;
    }

    /**
     * 获取请求的header
     *
     * @return
     */
    public Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // charset: UTF-8 is added first on every request, ahead of own and common headers.
        builder.add("charset", "UTF-8");
        if (null != mHeaders) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                if(TextUtils.isEmpty(entry.getValue())){
                    builder.add(entry.getKey());
                }else {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        // Common headers are added after the own ones with add, not set, so a name present in both
        // is sent twice.
        Headers defalutHeaders = HttpConfig.get().getCommonHeaders();
        if (null != defalutHeaders) {
            for (String key : defalutHeaders.names()) {
                builder.add(key, defalutHeaders.get(key));
            }
        }

        return builder.build();
    }


    /**
     * 将参数转换成url 加密 用于请求
     * @return
     */
    public HttpRequestParams urlEncoder(){
        // Only records the flag for isUrlEncoder(); getRequestBody here does not read it.
        urlEncoder = true;
        return this;
    }

    public boolean isUrlEncoder(){
        return urlEncoder;
    }
    /**
     * 是否使用application/json
     * @return
     */
    public HttpRequestParams isApplicationJson(){
        // Turns on JSON mode, so the body becomes JSON built from the params and takes priority
        // over a set body and files.
        applicationJson = true;
        return this;
    }

    /**
     * 设置json 参数
     * 使用json 请求方式
     * @param jsonParams
     * @return
     */
    public HttpRequestParams setJsonParams(String jsonParams){
        // Also turns on JSON mode, so neither files nor a body set through setRequestBody are
        // sent.
        this.applicationJson = true;
        this.jsonParams = jsonParams;
        return this;
    }

    /**
     * 设置RequestBody
     * @param requestBody
     * @return
     */
    public HttpRequestParams setRequestBody(RequestBody requestBody){
        // Null is ignored, which keeps any earlier body in place.
        if(null != requestBody){
            this.requestBody = requestBody;
        }
        return this;
    }

    /**
     * 构建映射表单请求体
     */
    private RequestBody createFormBody(){
        FormBody.Builder builder = new FormBody.Builder();
        // Common params go in first and own params after; FormBody keeps every pair, so a key in
        // both is sent twice.
        List<Part> requestParams = HttpConfig.get().getCommonParams();
        if(null != requestParams){
            for (Part part : requestParams) {
                builder.add(part.getKey(), part.getValue());
            }
        }

        if (null != mParams && !mParams.isEmpty()) {
            for (Map.Entry<String, Part> entry : mParams.entrySet()) {
                Part part = entry.getValue();
                builder.add(entry.getKey(), part.getValue());
            }
        }

        return builder.build();
    }

    /**
     * 构建文件请求
     * @return
     */
    private RequestBody createFileReqeustBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data; text params become plain form parts ahead of
        // the file parts.
        builder.setType(MultipartBody.FORM);

        List<Part> requestParams = HttpConfig.get().getCommonParams();
        if(null != requestParams){
            for(Part part : requestParams){
                builder.addFormDataPart(part.getKey(), part.getValue());
            }
        }

        if (null != mParams && !mParams.isEmpty()) {
            for (Map.Entry<String, Part> entry : mParams.entrySet()) {
                Part part = entry.getValue();
                builder.addFormDataPart(entry.getKey(), part.getValue());
            }
        }

        if (mFiles != null && !mFiles.isEmpty()) {
            for (Part part : mFiles) {
                FileWrapper fileWrapper = part.getFileWrapper();
                if (null != fileWrapper) {
                    // Each file is sent under its part key with the wrapper's file name; a null
                    // media type gives a part body with no content type.
                    builder.addFormDataPart(part.getKey(), fileWrapper.getFileName(),
                            RequestBody.create(fileWrapper.getMediaType(), fileWrapper.getFile()));
                }
            }
        }
        return builder.build();
    }

    /**
     * 构建json 传输
     * @return
     */
    private RequestBody createJsonRequestBody(){
        // With jsonParams set, it is reparsed and reserialized, and common params are not added.
        // An object or an array is sent; text that is not JSON fails the request.
        String json = "";

        if(null == jsonParams){
            // With no jsonParams, a flat object is built from common params and then own params,
            // so an own key overwrites a common one. Values stay strings, so putParams("n", 5)
            // sends {"n":"5"}.
            JSONObject jsonObject = new JSONObject();

            List<Part> requestParams = HttpConfig.get().getCommonParams();
            if(null != requestParams){
                for(Part part : requestParams){
                    try {
                        jsonObject.put(part.getKey(), part.getValue());
                    } catch (JSONException e) {
                        HttpUtils.eLog(e);
                    }
                }
            }

            if (null != mParams && !mParams.isEmpty()) {
                for (Map.Entry<String, Part> entry : mParams.entrySet()) {
                    Part part = entry.getValue();
                    try {
                        jsonObject.put(entry.getKey(), part.getValue());
                    } catch (JSONException e) {
                        HttpUtils.eLog(e);
                    }
                }
            }

            json = jsonObject.toString();
        }else {

            try {

                // nextValue reads one value and toString writes it back compactly, so { "a" : 1 }
                // is sent as {"a":1}.
                json = new JSONTokener(jsonParams).nextValue().toString();

            } catch (JSONException e) {
                HttpUtils.eLog(e);
                // Rethrown as IllegalArgumentException, so malformed JSON text surfaces as an
                // unchecked exception from getRequestBody.
                throw new IllegalArgumentException(e);
            }

        }
        MediaType mediaType = MediaType.parse(ContentType.JSON.getContentType());

        RequestBody requestBody = RequestBody.create(mediaType, json);
        return requestBody;
    }

    /**
     * 提交的请求参数
     */
    public RequestBody getRequestBody(){
        // Apart from a set body, a new RequestBody is built on every call, so params put later are
        // included.
        if(applicationJson){
            return createJsonRequestBody();
        }else if(null != requestBody){
            return requestBody;
        }else if (mFiles != null && !mFiles.isEmpty()) {
            return createFileReqeustBody();
        }else {
            return createFormBody();
        }

    }

    @Override
    public String toString() {
        // Lists only own headers, file paths and own params, not the common values from
        // HttpConfig; with nothing set it returns an empty string.
        StringBuilder sb = new StringBuilder();

        if (null != mHeaders && !mHeaders.isEmpty()) {
            sb.append("请求Header\n");
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                sb.append(String.format("%s = %s", entry.getKey(), entry.getValue()));
                sb.append("\n");
            }
        }

        if (null != mFiles && !mFiles.isEmpty()) {
            sb.append("上传文件列表\n");
            for (Part entry : mFiles) {
                sb.append(entry.getFileWrapper().getFile());
                sb.append("\n");
            }
        }

        if (null != mParams && !mParams.isEmpty()) {
            sb.append("请求参数\n");
            for (Map.Entry<String, Part> entry : mParams.entrySet()) {
                sb.append(String.format("%s = %s", entry.getKey(), entry.getValue().getValue()));
                sb.append("\n");
            }
        }
        return sb.toString();
    }

}
