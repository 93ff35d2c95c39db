/*
 * OkHttp interceptor that logs every call. It forwards the request, then logs the URL, headers and
 * a copy of the request body, then logs the response body read from a clone of the buffered
 * source, so downstream code still gets the full body. For a 2xx response it tries to parse the
 * body as ICAFNetworkBaseResp and ignores both the result and any error. A non-2xx status, or an
 * IOException raised during the call or the logging, produces one combined debug entry.
 * IOExceptions are rethrown after any response is closed.
 */
package com.galvilio.skiptv.libs.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvilio.skiptv.utils.ICMLogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ICAFNetworkInterceptor implements Interceptor {
    private static final String TAG = "ICAFNetworkInterceptor";
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        String requestBody = null;
        String responseBody;

        try {
            // The request body is read for logging after proceed, which means writing the same
            // RequestBody a second time (multipart and one-shot bodies are skipped).
            response = chain.proceed(request);
            requestBody = dealRequest(request);
            responseBody = dealResponse(request, response);
        } catch (IOException ex) {
            // requestBody is still null here when proceed or dealRequest threw. The code -1 marks
            // a failure with no usable status.
            writeDebugLog(request, -1, requestBody, null);
            if (response != null) {
                response.close();
            }
            throw ex;
        }

        // isSuccessful means status 200 to 299. Only other statuses reach the combined debug entry
        // below.
        if (response.isSuccessful()) {
            try {
                // A body that is not valid JSON, or does not match, leaves the returned response
                // untouched.
                JSON.parseObject(responseBody, ICAFNetworkBaseResp.class);
            } catch (Exception ignored) {
            }

            return response;
        }

        writeDebugLog(request, response.code(), requestBody, responseBody);

        return response;
    }

    /**
     * 处理Response
     */
    private String dealResponse(Request request, Response response) throws IOException {

        ResponseBody responseBody = response.body();

        String body;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // If this throws UnsupportedCharsetException, the error is logged and charset
                    // stays UTF-8.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    ICMLogUtil.e(TAG, Log.getStackTraceString(e));
                }
            }
            if (charset != null) {
                // Reading a clone drains only the copy, so the source's buffer still holds every
                // byte for whoever reads the response next.
                body = buffer.clone().readString(charset);
            } else {
                body = "";
            }
        } else {
            body = "";
        }
        ICMLogUtil.i(TAG, "请求回调： " + body + " code: " + response.code());
        return body;
    }

    /**
     * 处理Request
     */
    private String dealRequest(Request request) throws IOException {
        RequestBody requestBody = request.body();
        StringBuilder params = new StringBuilder();
        boolean hasRequestBody = requestBody != null;
        // Bodies of 10 * 1024 * 1024 = 10485760 bytes or more, multipart (file) bodies and one-shot
        // bodies are not copied and are logged as empty. An unknown length of -1 passes this check.
        if (hasRequestBody) {
            // Request body can be streamed only once.
            if (requestBody.contentLength() < 10 * 1024 * 1024 && !(requestBody instanceof MultipartBody) && !requestBody.isOneShot()) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // Unlike the response path, an exception from charset here is not caught.
                    // Since UnsupportedCharsetException is not an IOException, it also bypasses
                    // the catch in intercept and leaves intercept directly.
                    charset = contentType.charset(UTF8);
                }
                if (charset != null) {
                    params.append(buffer.readString(charset));
                }
            }
        }
        ICMLogUtil.i(TAG, "请求地址：： " + request.url().newBuilder().toString());
        ICMLogUtil.i(TAG, "请求头：： " + request.headers());
        ICMLogUtil.i(TAG, "请求参数：： " + params.toString());
        return params.toString();
    }

    /**
     * 将日志写入到文件中
     *
     * @param request     请求
     * @param code        状态码
     * @param requestBody 请求体
     * @param response    应答体
     */
    private void writeDebugLog(Request request, int code, String requestBody,
                               String response) {
        try {
            // Every placeholder is %s, so the int code and null bodies format as text such as -1
            // and null. Any formatting exception is logged under a different tag instead of
            // propagating.
            String msg = "收到响应: code:%s\n"
                    + "发送请求: method:%s\nurl:%s\n请求头:%s\n"
                    + "请求body:%s\nresponse:%s";
            msg = String.format(msg, code, request.method(), request.url(),
                    request.headers(), requestBody, response);
            ICMLogUtil.i(TAG, "network " + msg);
        } catch (Exception ex) {
            ICMLogUtil.e("NetworkInterceptor", ex.toString());
        }
    }
}
