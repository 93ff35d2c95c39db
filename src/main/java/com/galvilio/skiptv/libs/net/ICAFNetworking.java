/*
 * Sends HTTP requests asynchronously through OkHttp and hands each outcome to a callback on
 * OkHttp's background thread, not the caller's. Form, JSON post, GET and multipart upload follow
 * one path: build the body, copy the headers, build a Request, rebuild its URL with commonParams
 * appended as query parameters, and enqueue it on the shared client from ICAFOkHttpUtil. Download
 * instead builds its own client with a header-level logging interceptor and streams the body into
 * a file. One lazily created instance is reached through shared(), and close() only clears that
 * reference.
 */
package com.galvilio.skiptv.libs.net;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.galvilio.skiptv.libs.common.ICAFError;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.utils.ICMLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ICAFNetworking {

    private OkHttpClient mOkHttpClient;

    /**
     * Creates the instance on the first call while holding the token lock, so concurrent first
     * calls get the same object.
     */
    public static ICAFNetworking shared(){

        synchronized (___gsNetworkingInstToken____){
            if (___gsNetworkingInst____ == null){
                ___gsNetworkingInst____ = new ICAFNetworking();
            }
        }

        return ___gsNetworkingInst____;
    }

    public void initModule(){

    }

    /**
     * Only drops the static reference, so the next shared() creates a new instance; requests
     * already enqueued run on ICAFOkHttpUtil's client and go on unaffected.
     */
    public void close(){
        ___gsNetworkingInst____ = null;
    }

    /**
     * commonParams must not be null, since its entrySet is iterated. Each entry is appended after
     * any query already in the URL, e.g. url?page=1 with {token: t} becomes url?page=1&token=t; a
     * key already present is added a second time, and an empty map leaves the URL as it was.
     */
    private HttpUrl packageCommonParams(HttpUrl.Builder builder, Map<String, String> commonParams) {
        for (Map.Entry<String, String> param : commonParams.entrySet())
            builder.addQueryParameter(param.getKey(), param.getValue());
        return builder.build();
    }

    /**
     * Posts params as application/x-www-form-urlencoded fields, and each value is cast to String.
     * Headers with null values are skipped here, while the other methods throw on them. On success
     * the callback gets the OkHttp Response object itself rather than a body string, so the
     * receiver has to read its body.
     */
    public void form(String url, Map<String, Object> params, final Map<String, String> headers, HashMap<String, String> commonParams, final ICAFNetworkingResponseCallback callback){
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> field : params.entrySet()) {
            builder.add(field.getKey(), (String)field.getValue());
        }
        FormBody formBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = headers.get(key);
            if (value == null) {
                continue;
            }
            requestBuilder.addHeader(key, value);
        }
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();
        // The URL is rebuilt after build() so the common params are added to the parsed URL;
        // newBuilder() carries the method, headers and body over unchanged.
        HttpUrl httpUrl = packageCommonParams(request.url().newBuilder(), commonParams);
        request = request.newBuilder().url(httpUrl).build();
        ICAFOkHttpUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null){

                    ICMLogUtil.log("onFailure ", e.getMessage());
                    ICAFError err = ICAFError.createWithError(e);
                    callback.onResponseCallback(null, err);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (callback != null){

                    callback.onResponseCallback(response, null);
                }
            }
        });
    }

    /**
     * Serializes params to a JSON object with fastjson and posts it with a UTF-8 JSON content
     * type. On success the whole body is read into a String and delivered whatever the status
     * code, so a 4xx or 5xx body also arrives as a success.
     */
    public void post(String url, Map<String, Object> params, final Map<String, String> headers, HashMap<String, String> commonParams, final ICAFNetworkingResponseCallback callback){
        RequestBody requestBody = RequestBody.create(JSONObject.toJSONString(params), MediaType.parse("application/json;charset=utf-8"));
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = headers.get(key);
            // A null header value throws NullPointerException on the calling thread, before
            // anything is enqueued.
            Objects.requireNonNull(value);
            builder.addHeader(key, value);
        }
        builder.post(requestBody);
        Request request = builder.build();
        HttpUrl httpUrl = packageCommonParams(request.url().newBuilder(), commonParams);
        request = request.newBuilder().url(httpUrl).build();
        ICAFOkHttpUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null){

                    ICMLogUtil.log("onFailure ", e.getMessage());
                    ICAFError err = ICAFError.createWithError(e);
                    callback.onResponseCallback(null, err);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() buffers the whole body in memory and closes it, and it runs before the
                // callback check, so the response is consumed even when no callback is set.
                String bodyString = response.body().string();
                if (callback != null){
                    callback.onResponseCallback(bodyString, null);
                }
            }
        });
    }

    /**
     * Builds the query by hand: each pair is written as key=value followed by '&', with values
     * percent-encoded by Uri.encode and keys left as given. A null or empty params map leaves the
     * URL as passed in. Headers must hold no null values.
     */
    public void get(String url, Map<String, Object> params, final Map<String, String> headers, HashMap<String, String> commonParams, final ICAFNetworkingResponseCallback callback){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        if (params != null && params.size() > 0) {
            // Picks the joining character: a URL with no '?' gets one, a URL already ending in '?'
            // or '&' gets nothing, and any other URL gets '&' after its existing query.
            if (url.indexOf('?') == -1) {
                stringBuilder.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                stringBuilder.append("&");
            }
            for (String key : params.keySet()) {
                Object param = params.get(key);
                stringBuilder.append(key);
                stringBuilder.append("=");
                // String.valueOf writes a null value as the text null, so null values are still
                // sent.
                stringBuilder.append(Uri.encode(String.valueOf(param)));
                stringBuilder.append("&");
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.url(stringBuilder.toString());
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = headers.get(key);
            Objects.requireNonNull(value);
            builder.addHeader(key, value);
        }
        builder.get();
        Request request = builder.build();
        // Common params go through HttpUrl and come after params in the query.
        HttpUrl httpUrl = packageCommonParams(request.url().newBuilder(), commonParams);
        request = request.newBuilder().url(httpUrl).build();
        ICAFOkHttpUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null){
                    callback.onResponseCallback(null, ICAFError.createWithError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String bodyString = response.body().string();
                try {
                    // The parsed result is discarded; this only checks that fastjson can parse the
                    // body, and the callback still receives the raw string.
                    JSONObject.parseObject(bodyString);
                } catch (Exception e) {
                    // A body that is not JSON is reported as an error.
                    if (callback != null){
                        callback.onResponseCallback(null, ICAFError.createWithError(e));
                    }
                    return;
                }
                if (callback != null){
                    callback.onResponseCallback(bodyString, null);
                }
            }
        });
    }

    /**
     * Streams the response body into savePath with a client of its own, so the timeouts and
     * interceptor of ICAFOkHttpUtil do not apply, and request and response headers are logged
     * through ICAFLog at debug level. headers must be non-null and hold no null values. Progress
     * is reported after each chunk is written.
     */
    public void download(String url, final String savePath, Map<String, String> headers, final ICAFNetworkingDownloadCallback callback){
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = headers.get(key);
            Objects.requireNonNull(value);
            builder.addHeader(key, value);
        }
        builder.get();
        Request request = builder.build();
        // A new client is built for each download, so each call runs with OkHttp's default
        // timeouts.
        new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(
                        new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {

                                ICAFLog.logD("Common", "ICAFNetworking", message);
                            }
                        }
                ).setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .build()
                .newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null){
                    callback.onDownloadCompletedCallback(null, ICAFError.createWithError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // contentLength is -1 when the server declares no length, and that value is
                    // then used as the total in every progress report.
                    long contentLength = response.body().contentLength();

                    InputStream byteStream = response.body().byteStream();
                    // The file is opened before the inner try, so a FileNotFoundException, such as
                    // for a missing parent directory, skips that finally block and goes to the
                    // outer catch, which closes the response.
                    FileOutputStream fileOutputStream = new FileOutputStream(savePath);
                    try {
                        // Reads in chunks of up to 102400 bytes; a read may return fewer, so only
                        // the first read bytes of the buffer are written.
                        byte[] buffer = new byte[102400];
                        int receivedSize = 0;
                        while (true) {
                            int read = byteStream.read(buffer);
                            if (read == -1) {
                                // Completion is reported once, at the end of the stream, whether
                                // the length was declared, unknown (-1) or 0, and only when a
                                // callback is set.
                                if (callback != null){
                                    // The stream is closed before completion is reported so the
                                    // file is complete when the callback opens it; the second
                                    // close in finally does nothing to an already closed stream.
                                    fileOutputStream.close();
                                    callback.onDownloadCompletedCallback(savePath, null);
                                }
                                break;
                            }
                            receivedSize += read;
                            fileOutputStream.write(buffer, 0, read);
                            if (callback != null){
                                // Example: with a declared length of 1000 and 400 bytes received
                                // so far, progress is 400 * 1.0 / 1000 * 100 = 40.0.
                                callback.onDownloadProgressCallback(receivedSize * 1.0 / contentLength * 100.0, receivedSize, (int)contentLength);
                            }
                        }
                    } catch (Exception e) {

                        if (callback != null){
                            callback.onDownloadCompletedCallback(null, ICAFError.createWithError(e));
                        }
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the file does
                        // not leave the network stream open.
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            byteStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The body stream was never read here, so the response is closed directly to
                    // release its connection.
                    response.close();
                    if (callback != null){
                        callback.onDownloadCompletedCallback(null, ICAFError.createWithError(e));
                    }
                }
            }
        });
    }

    /**
     * Sends the file at filePath as a single multipart form part named files, with
     * ICAFNUploadRequest as the part body, so its progress reports are forwarded as upload
     * progress. Common params go into the URL query as in the other requests, and on success the
     * body string is delivered whatever the status code.
     */
    public void upload(String url, String filePath, Map<String, String> headers, HashMap<String, String> commonParams, final ICAFNetworkingUploadCallback callback){

        File file = new File(filePath);
        ICAFNUploadRequest uploadRequest = new ICAFNUploadRequest(file, "multipart/form-data",
                new ICAFNUploadRequest.ICAFNUploadRequestProgressCallback() {
            @Override
            public void onUploadDataProgress(double progress, int uploadedSize, int totalByteCount) {
                if (callback != null){
                    callback.onUploadProgressCallback(progress, uploadedSize, totalByteCount);
                }
            }
        });

        // MultipartBody.FORM sets the outer type to multipart/form-data with a generated boundary;
        // the part's filename is the file name without its directory.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("files", file.getName(), uploadRequest)
                .build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = headers.get(key);
            Objects.requireNonNull(value);
            builder.addHeader(key, value);
        }
        builder.post(multipartBody);
        Request request = builder.build();
        HttpUrl httpUrl = packageCommonParams(request.url().newBuilder(), commonParams);
        request = request.newBuilder().url(httpUrl).build();
        ICAFOkHttpUtil.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null){

                    ICMLogUtil.log("onFailure ", e.getMessage());
                    callback.onUploadCompletedCallback(null, ICAFError.createWithError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read before the callback check, so the response is consumed and
                // closed even when no callback is set.
                String bodyString = response.body().string();

                if (callback != null){
                    callback.onUploadCompletedCallback(bodyString, null);
                }
            }
        });
    }

    /**
     * Set lazily by shared() and cleared by close().
     */
    static ICAFNetworking ___gsNetworkingInst____;

    /**
     * Fixed object that shared() locks on; being a static final, every caller synchronizes on the
     * same instance.
     */
    static final Integer ___gsNetworkingInstToken____ = 1;

    /*
     * Result callbacks.
     */
    public interface ICAFNetworkingResponseCallback {

        /**
         * responseRet is a Response from form() and a body String from post() and get(); one of
         * the two arguments is null in each call.
         */
        void onResponseCallback(Object responseRet, ICAFError respErr);
    }

    public interface ICAFNetworkingUploadCallback {

        void onUploadProgressCallback(double progress, int uploadedSize, int totalByteCount);
        void onUploadCompletedCallback(Object responseRet, ICAFError respErr);
    }

    public interface ICAFNetworkingDownloadCallback {

        /**
         * progress is a percentage of the declared content length, and totalByteCount is that
         * length cast to int, which is -1 when none was declared.
         */
        void onDownloadProgressCallback(double progress, int receivedSize, int totalByteCount);
        /**
         * Receives savePath with a null error on success, or a null path with the error on
         * failure.
         */
        void onDownloadCompletedCallback(String responseRet, ICAFError respErr);
    }
}
