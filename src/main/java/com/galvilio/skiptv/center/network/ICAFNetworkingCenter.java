/*
 * Receives request objects published on the notification bus, turns each into an HTTP call, and
 * publishes the result back on the bus under a name derived from the request's class. initModule
 * subscribes this singleton to a list of names. onReceiveNotification then clears the shared
 * header map, copies the request subclass's own fields into a parameter map, builds the URL and
 * branches on apiMethod. GET and FORM go through ICAFNetworking directly, POST is handed to
 * ICAFNetworkingPostManager, and DOWNLOAD and Upload use the library's transfer calls. FORM and
 * Upload replies are posted back on the main thread through uiHandler.
 */
package com.galvilio.skiptv.center.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.base.ICAFJson;
import com.galvilio.skiptv.libs.common.ICAFCommon;
import com.galvilio.skiptv.libs.common.ICAFError;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.net.ICAFNetworking;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.libs.notify.ICAFNotificationDelegate;
import com.galvilio.skiptv.utils.ICMLogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One instance subscribes to the bus and holds the header and query maps that every request
 * reuses.
 */
public class ICAFNetworkingCenter implements ICAFNotificationDelegate {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance; close resets it to null.
     */
    private static volatile ICAFNetworkingCenter netManager;
    private final String TAG = "ICAFNetworkingCenter";
    /**
     * Cleared at the start of each request, so one request's headers do not carry into the next;
     * ICAFNetworkingPostManager receives a reference to this same map object.
     */
    private final HashMap<String, String> header = new HashMap<>();
    /**
     * Passed by reference to every transport call; only the third-party-host branch clears it.
     */
    private final HashMap<String, String> queryParams = new HashMap<>();
    private final HashMap<String, ICAFBaseNetworkRequest> apiMap = new HashMap<>();
    /**
     * Bound to the main looper, so whatever is posted through it runs on the UI thread, whichever
     * thread the network callback used.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ICAFNetworkingCenter() {

    }

    /**
     * Double-checked locking: the first check avoids the lock once the instance exists, and the
     * second check stops two threads that both saw null from each creating a center.
     */
    public static ICAFNetworkingCenter getInstance() {
        if (netManager == null) {
            synchronized (ICAFNetworkingCenter.class) {
                if (netManager == null) {
                    netManager = new ICAFNetworkingCenter();
                }
            }
        }
        return netManager;
    }

    /**
     * Each name should be the fully qualified class name of a request type, because
     * onReceiveNotification resolves the notification name back to a class before it reads any
     * parameter fields.
     */
    public void initModule(List<String> apis) {
        for (String api : apis) {
            ICAFNotificationCenter.shared().subscribe(api, this);
        }
    }

    public void close(List<String> apis) {
        for (String api : apis) {
            ICAFNotificationCenter.shared().unsubscribe(api, this);
        }
        // After this, any notification that still reaches this instance returns early, and the
        // next getInstance call builds a new center that has no subscriptions until initModule
        // runs again.
        netManager = null;
    }

    /**
     * Runs on whatever thread the bus delivers on. Replies are published under the response name,
     * for example com.app.request.LoginRequest becomes com.app.response.LoginResponse.
     */
    @Override
    public void onReceiveNotification(String name, ICAFNotification notification) {
        ICMLogUtil.e(TAG, "onReceiveNotification " + name);
        ICAFLog.logD(TAG, TAG, "onReceiveNotification " + name);
        // A null singleton means close has run, so late deliveries are ignored.
        if (netManager == null) {
            return;
        }
        // The notification object must be an ICAFBaseNetworkRequest; any other type throws
        // ClassCastException before a request is made.
        ICAFBaseNetworkRequest request = (ICAFBaseNetworkRequest) notification.object;
        // Empties the shared header map left over from the previous request.
        packageBaseHeader(header);
        packageCommonQueryParams(queryParams, request);
        final Class<?> clazz = ICAFCommon.createClassByName(name);
        Map<String, Object> paramsMap = new HashMap<>();
        // Parameters are collected only when the notification name resolves to a request class;
        // otherwise paramsMap stays empty and the call goes out with no body parameters.
        if (clazz != null && ICAFBaseNetworkRequest.class.isAssignableFrom(clazz)) {
            //是网络请求的参数对象
            Field[] fields = request.getClass().getDeclaredFields();
            // getDeclaredFields returns only the fields declared on the concrete subclass, so
            // inherited fields such as apiUrl, apiMethod and extData are never sent; each field
            // name becomes a key, so a field userId set to 7 gives userId -> 7.
            for (Field field : fields) {
                // 设置成可访问的，下面的代码就可以读取到私有变量的值
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object value = ICAFCommon.getDeclaredFieldValue(field, request);
                paramsMap.put(field.getName(), value);
            }
        }
        // This is the full URL for GET, FORM and Upload; POST receives the relative apiUrl, and
        // DOWNLOAD uses apiUrl as it stands.
        String api = ICAFApiConfig.getServerRootDomainUrl() + request.apiUrl;
        String save_path = request.savePathLocal;
        // When the built URL contains this host, apiUrl is taken as the complete URL, both shared
        // maps are emptied, and extData becomes the whole header set.
        if (api.contains("https://api.fitbit.com")) {
            api = request.apiUrl;
            header.clear();
            queryParams.clear();
            if (request.extData != null) {
                for (Map.Entry<String, String> entry : request.extData.entrySet()) {
                    header.put(entry.getKey(), entry.getValue());
                }
            }
        }
        
        // Matching is exact and case-sensitive; a null apiMethod throws NullPointerException, and
        // any unlisted value such as "get" sends nothing.
        switch (request.apiMethod) {
            case "GET":
                ICAFLog.logD(TAG, TAG, "onReceiveNotification  :GET2");
                ICAFNetworking.shared().get(api, paramsMap, header, queryParams, new ICAFNetworking.ICAFNetworkingResponseCallback() {
                    @Override
                    public void onResponseCallback(Object result, ICAFError error) {
                    }
                });
                break;
            case "POST":
                ICAFLog.logD(TAG, TAG, "onReceiveNotification  :POST3");
                // ICAFNetworkingPostManager prepends the root domain itself, so it is given the
                // relative path, and it shares this center's header and query maps.
                new ICAFNetworkingPostManager(request, request.apiUrl, paramsMap, header, queryParams).post();
                break;
            case "FORM":
                ICAFLog.logD(TAG, TAG, "onReceiveNotification  :POST3");
                ICAFNetworking.shared().form(api, paramsMap, header, queryParams, new ICAFNetworking.ICAFNetworkingResponseCallback() {
                    @Override
                    public void onResponseCallback(Object result, ICAFError error) {
                        // The fully qualified request class name is turned into the response name;
                        // replaceAll swaps every occurrence, so a package segment named request is
                        // renamed as well.
                        final String responseClassNameStr = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                        // A transport error is reported as an empty ICAFResponse that carries the
                        // error.
                        if (error != null) {
                            ICAFResponse response = new ICAFResponse();
                            ICAFNotification errorNotification = ICAFNotification.create(responseClassNameStr, response, error);
                            postNotificationToUiThread(errorNotification);
                        } else {
                            Response response = null;
                            ResponseBody bodyObject = null;
                            // The result is expected to be an OkHttp Response; a null result
                            // leaves bodyObject null, and the read below turns that into an error
                            // reply.
                            if (result != null) {
                                response = (Response) result;
                                bodyObject = response.body();
                            }
                            String responseStr = null;
                            try {
                                responseStr = bodyObject.string();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing or unreadable body is answered as an error.
                                postNotificationToUiThread(ICAFNotification.create(responseClassNameStr, new ICAFResponse(), ICAFError.createWithError(e)));
                                return;
                            }
                            try {
                                ICAFResponse icafResponse = new ICAFResponse();
                                // The response class is instantiated first through its no-argument
                                // constructor, so an empty body still yields typed data; a missing
                                // class or constructor is caught below and answered as an error.
                                icafResponse.setData(Class.forName(responseClassNameStr).newInstance());
                                // The HTTP status becomes the code: 200 gives "0" and any other
                                // status gives its own number, for example 500 gives "500"; the
                                // body is parsed in both cases.
                                if (response.code() != 200) {
                                    icafResponse.setCode(response.code() + "");
                                } else {
                                    icafResponse.setCode("0");
                                }
                                if (!TextUtils.isEmpty(responseStr)) {
                                    // The whole body is parsed as the response class itself, not
                                    // as an ICAFResponse envelope as in the Upload and POST paths.
                                    Object retObj = ICAFJson.typeToObject(responseStr, ICAFCommon.getType(responseClassNameStr));
                                    icafResponse.setData(retObj);
                                }
                                ICAFNotification notification = ICAFNotification.create(responseClassNameStr, icafResponse, error);
                                postNotificationToUiThread(notification);
                            } catch (Exception ex) {
                                ICAFLog.logE(TAG, TAG, "%s", ex.getMessage());
                                ICMLogUtil.error(TAG, " -----" + ex.getMessage());
                                postNotificationToUiThread(ICAFNotification.create(responseClassNameStr, new ICAFResponse(), ICAFError.createWithError(ex)));
                            }
                        }
                    }
                });
                break;
            case "DOWNLOAD":
                ICAFLog.logD(TAG, TAG, "onReceiveNotification :DOWNLOAD");
                // Uses apiUrl without the root domain, so a download request must carry a full URL
                // in apiUrl; the file is written to savePathLocal.
                ICAFNetworking.shared().download(request.apiUrl, save_path, header, new ICAFNetworking.ICAFNetworkingDownloadCallback() {
                    @Override
                    public void onDownloadCompletedCallback(String path, ICAFError error) {
                        String responseClassNameStr = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                        ICAFResponse response = new ICAFResponse();
                        // Success is judged only by a non-empty saved path: a null or empty path
                        // gives "404" even when error is null.
                        response.setCode(!TextUtils.isEmpty(path) ? "0" : "404");
                        ICAFNotification notification = ICAFNotification.create(responseClassNameStr, response, error);
                        // Posted through the notification center directly rather than through
                        // uiHandler, so subscribers run on whichever thread called this callback.
                        ICAFNotificationCenter.shared().post(notification);
                    }

                    @Override
                    public void onDownloadProgressCallback(double progress, int receivedSize, int totalSize) {

                    }
                });
                break;
            case "Upload":
                ICAFLog.logD(TAG, TAG, "onReceiveNotification  :Upload1");
                // The file path comes from a subclass field named path; without such a field this
                // is null, and a value that is not a String throws ClassCastException before the
                // upload starts.
                String path = (String) paramsMap.get("path");
                ICAFNetworking.shared().upload(api, path, header, queryParams,new ICAFNetworking.ICAFNetworkingUploadCallback() {
                    @Override
                    public void onUploadProgressCallback(double progress, int uploadedSize, int totalSize) {
                        ICAFLog.logE("onUploadProgressCallback", "onUploadProgressCallback", "percent " + progress + " uploadedSize:" + uploadedSize + " totalSize: " + totalSize);
                    }

                    @Override
                    public void onUploadCompletedCallback(Object result, ICAFError error) {
                        final String responseClassNameStr = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                        String resultStr = (String) result;
                        if (error != null) {
                            ICAFResponse response = new ICAFResponse();
                            ICAFNotification notification = ICAFNotification.create(responseClassNameStr, response, error);
                            postNotificationToUiThread(notification);
                            return;
                        }

                        try {
                            // The reply is a JSON envelope, and its code field decides which
                            // branch follows.
                            JSONObject jsonObject = JSONObject.parseObject(resultStr);
                            String codeStr = jsonObject.getString("code");
                            // A code other than "0" posts the parsed envelope with placeholder
                            // data, and the payload is not parsed. A missing or non-numeric code
                            // throws in parseInt and is answered as an error.
                            if (!"0".equals(codeStr)) {
                                //如果不是0则需要统一判断错误码
                                ICAFResponse response = JSONObject.toJavaObject(jsonObject, ICAFResponse.class);
                                response.setMsg(parseErrorMsg(Integer.parseInt(codeStr)));
                                response.setData(new ICAFCenterNetworkResponse());
                                ICAFNotification notification = ICAFNotification.create(responseClassNameStr, response, error);
                                postNotificationToUiThread(notification);
                                return;
                            }
                            ICAFResponse responseResult;

                            // Builds the type ICAFResponse<T>, with T the response class, so
                            // fastjson fills the envelope and converts its data into the typed
                            // response object.
                            Type type = TypeToken.getParameterized(ICAFResponse.class, ICAFCommon.getType(responseClassNameStr)).getType();
                            responseResult = JSONObject.parseObject(resultStr, type);
                            // A null parse result posts nothing, so subscribers receive no reply
                            // for that request.
                            if (responseResult != null) {
                                ICAFNotification notification = ICAFNotification.create(responseClassNameStr, responseResult, error);
                                postNotificationToUiThread(notification);
                            }

                        } catch (Exception e) {
                            ICAFLog.logE(TAG, TAG, "", e.getMessage());
                            ICMLogUtil.error(TAG, " -----" + e.getMessage());
                            postNotificationToUiThread(ICAFNotification.create(responseClassNameStr, new ICAFResponse(), ICAFError.createWithError(e)));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /*将请求结果发送到UI线程*/
    private void postNotificationToUiThread(ICAFNotification notification) {
        // The lambda captures the notification and runs on the main looper later, after the
        // network callback has returned.
        uiHandler.post(() -> ICAFNotificationCenter.shared().post(notification));
    }

    private void packageBaseHeader(HashMap<String, String> header) {
        // Only clears the map and adds no base headers, so the header map is empty unless the
        // third-party-host branch fills it from extData.
        header.clear();
    }

    private String getSortParams(Map<String, String> requestParams) {
        List<String> keys = new ArrayList<>(requestParams.keySet());
        Collections.sort(keys);
        StringBuffer params = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            params.append(key + "=" + requestParams.get(key) + "&");
        }
        return Objects.requireNonNull(ICAFCommon.md5(encodeUrl(params.substring(0, params.length() - 1) + "fitdayspro"))).toLowerCase();
    }

    private String encodeUrl(String originUrl) {
        return encodeUrl(originUrl, "UTF-8");
    }

    /**
     * Percent-encodes the whole string in application/x-www-form-urlencoded form, so "a=1&b 2"
     * becomes "a%3D1%26b+2"; null or empty input gives "" and an unsupported charset returns the
     * input unchanged.
     */
    private String encodeUrl(String originUrl, String charSet) {
        if (null == originUrl || originUrl.length() == 0) {
            return "";
        }
        String encodeUrl;
        try {
            encodeUrl = URLEncoder.encode(originUrl, charSet);
        } catch (UnsupportedEncodingException e) {
            return originUrl;
        }
        return encodeUrl;
    }

    private void packageCommonQueryParams(HashMap<String, String> queryParams, ICAFBaseNetworkRequest request) {

    }

    /**
     * 解析公共错误信息
     *
     * @param errorCode 错误码
     */
    public static String parseErrorMsg(int errorCode) {
        return "";
    }
}
