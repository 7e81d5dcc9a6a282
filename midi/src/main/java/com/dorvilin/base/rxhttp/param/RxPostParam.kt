/*
 * Builds POST, PUT, PATCH and DELETE requests whose parameters travel in the body as JSON, a
 * multipart form with files, or a URL-encoded form. Headers and parameters come from the shared
 * base builders; buildRequest runs the assembly callback and request hook first, then targets the
 * resolved URL with no query string. Files are kept in their own list and join the body only in
 * multipart mode.
 */
package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.RxHttp
import com.google.gson.Gson
import java.io.File
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("UNUSED")
class RxPostParam(url: String, method: Method) : RxBaseParam<RxPostParam>(url, method), IFileParam<RxPostParam>, IJsonParam<RxPostParam> {

    private val fileBuilder by lazy { mutableListOf<KeyFilePair>() }

    //--- json ---//
    private var useJsonParam: Boolean = false
    /**
     * Raw JSON text sent as it is; when empty, JSON is generated from the parameters.
     */
    private var useJsonParamData: String = ""


    override fun setJsonParams(enable: Boolean, data: String?): RxPostParam {
        useJsonParam = enable
        useJsonParamData = data ?: ""
        return this
    }

    override fun getRequestBody(): RequestBody? {
        // JSON is chosen whenever raw data is set, even if enable is false, and files are left out
        // in JSON mode.
        val body: RequestBody = if (useJsonParam || useJsonParamData.isNotEmpty()) {
            //json提交
            createJsonBody()
        } else { //表单提交
            if (fileBuilder.isNotEmpty()) { //带文件
                createFormBodyWithFiles()
            } else { //不上传文件
                createFormBody()
            }
        }
        return body
    }

    override fun buildRequest(): Request {
        //参数装配回调
        if (isAssemblyEnable) {
            RxHttp.paramAssembly?.invoke(this)
        }

        val arguments = mutableMapOf<String, String>()
        paramsBuilder.forEach {
            arguments[it.key] = "${it.value}"
        }

        //参数加密回调
        RxHttp.requestBodyHook?.invoke(this, arguments)

        requestBuilder.headers(headersBuilder.build())
            .url(RxHttp.getHttpUrl(url))

        return when {
            method.isPost() -> requestBuilder.post(getRequestBody()!!)
            method.isPut() -> requestBuilder.put(getRequestBody()!!)
            method.isPatch() -> requestBuilder.patch(getRequestBody()!!)
            method.isDelete() -> requestBuilder.delete(getRequestBody()!!)
            else -> throw IllegalArgumentException("This method($method) not support!!!")
        }.build()
    }

    private fun createFormBodyWithFiles(): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        //添加所有普通参数
        paramsBuilder.forEach {
            // Multipart parts ignore the isEncoded flag and send each value stringified.
            builder.addFormDataPart(it.key, "${it.value}")
        }
        //添加文件
        fileBuilder.forEach {
            // Rechecked here because a file may have been deleted since addFile accepted it;
            // missing files are skipped without error.
            if (it.checkFile()) {
                builder.addFormDataPart(it.key, it.file.name, it.getRequestBody())
            }
        }
        return builder.build()
    }

    private fun createFormBody(): RequestBody {
        val builder = FormBody.Builder()
        paramsBuilder.forEach {
            if (it.isEncoded) {
                builder.addEncoded(it.key, "${it.value}")
            } else {
                builder.add(it.key, "${it.value}")
            }
        }
        return builder.build()
    }

    private fun createJsonBody():RequestBody {
        var json = ""
        if (useJsonParamData.isNotEmpty()) {
            json = useJsonParamData
        } else {
            val map = mutableMapOf<String, String>()
            paramsBuilder.forEach {
                map[it.key] = "${it.value}"
            }
            // All values become strings, so page=1 serializes as {"page":"1"}; a repeated key
            // keeps its last value, and the linked map keeps insertion order.
            json = gson.toJson(map)

        }
        return json.toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
    }

    //========================= 文件 =================================//

    override fun addFile(key: String, filePath: String, body: RequestBody?): RxPostParam {
        // Paths that are not existing regular files are dropped silently, so the caller gets no
        // signal.
        val keyFile = KeyFilePair(key, File(filePath), body)
        if (keyFile.checkFile()) {
            fileBuilder += keyFile
        }
        return this
    }

    override fun addFile(key: String, file: File, body: RequestBody?): RxPostParam {
        return addFile(key, file.absolutePath, body)
    }

    companion object {
        /**
         * One Gson instance is shared by all instances of this class.
         */
        private val gson = Gson()
    }

}
