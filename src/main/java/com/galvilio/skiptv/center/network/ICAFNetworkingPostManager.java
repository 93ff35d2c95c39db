/*
 * Sends one POST request and turns its JSON reply into a notification on the main thread, under
 * the name derived from the request class. post starts postInside, whose callback either publishes
 * the typed envelope, publishes an error envelope, or calls handleError or handle302 to send the
 * same request again after incrementing a counter. The header and query maps are the caller's own
 * objects; the constructor stores references to them without copying.
 */
package com.galvilio.skiptv.center.network;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.libs.common.ICAFCommon;
import com.galvilio.skiptv.libs.common.ICAFError;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.net.ICAFNetworking;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ICAFNetworkingPostManager {

    private static final String TAG = ICAFNetworkingPostManager.class.getSimpleName();
    private static final String CATEGORY = "NETWORK";
    private static final int POST_ERROR_MAX_COUNT = 2;
    private static final int POST_302_MAX_COUNT = 3;

    /**
     * Used for its class name, from which the reply name is derived on each attempt.
     */
    private ICAFBaseNetworkRequest request;
    private String strApiUrl;
    private Map<String, Object> paramsMap;
    private HashMap<String, String> header;
    private HashMap<String, String> queryParams;

    /**
     * Retry counters, each incremented just before a resend; they only grow during the instance's
     * life.
     */
    private int nTimes302 = 0;
    private int nTimesError = 0;

    public ICAFNetworkingPostManager(ICAFBaseNetworkRequest request, String strApiUrl, Map<String, Object> paramsMap, HashMap<String, String> header, HashMap<String, String> queryParams) {
        this.request = request;
        this.strApiUrl = strApiUrl;
        this.paramsMap = paramsMap;
        this.header = header;
        this.queryParams = queryParams;
    }

    public void post() {
        postInside();
    }

    /**
     * Resends with the same path, parameters and maps; each resend starts a new asynchronous call,
     * so the retry chain runs through callbacks rather than the call stack.
     */
    private void handle302() {
        ICAFLog.logE(CATEGORY, TAG, "handle302 times" + nTimes302);
        nTimes302++;
        postInside();
    }

    private void handleError() {
        ICAFLog.logE(CATEGORY, TAG, "handleError times" + nTimesError);
        nTimesError++;
        postInside();
    }

    private void postInside() {
        // The root domain plus the relative path is recomputed on every attempt, so a change to
        // the root domain between retries takes effect.
        final String url = ICAFApiConfig.getServerRootDomainUrl() + strApiUrl;

        ICAFNetworking.shared().post(url, paramsMap, header, queryParams, new ICAFNetworking.ICAFNetworkingResponseCallback() {
            @Override
            public void onResponseCallback(Object result, ICAFError error) {
                String resultStr = null;
                if (result != null) {
                    resultStr = (String) result;
                }

                final String strResponseClassName = request.getClass().getName().replaceAll("Request", "Response").replaceAll("request", "response");
                // A transport error is retried while isCanDoError allows it; otherwise an empty
                // envelope carrying the error is published.
                if (error != null) {
                    if (isCanDoError()) {
                        handleError();
                    } else {
                        ICAFResponse response = new ICAFResponse();
                        ICAFNotification notification = ICAFNotification.create(strResponseClassName, response, error);
                        postNotificationToUiThread(notification);
                    }

                    return;
                }

                try {
                    JSONObject jsonObject = JSONObject.parseObject(resultStr);
                    String codeStr = jsonObject.getString("code");
                    if (!"0".equals(codeStr)) {
                        // Code "302" is resent only while isCanDo302 allows it; otherwise it falls
                        // into the generic non-zero path.
                        if ("302".equals(codeStr) && isCanDo302()) {
                            handle302();
                            return;
                        }
                        // For a non-zero code the envelope keeps the server's fields, msg is
                        // replaced by parseErrorMsg, and data becomes a placeholder; a missing or
                        // non-numeric code throws in parseInt and is reported as an error by the
                        // catch.
                        ICAFResponse response = JSONObject.toJavaObject(jsonObject, ICAFResponse.class);
                        response.setMsg(ICAFNetworkingCenter.parseErrorMsg(Integer.parseInt(codeStr)));
                        response.setData(new ICAFCenterNetworkResponse());
                        ICAFNotification notification = ICAFNotification.create(strResponseClassName, response, error);
                        postNotificationToUiThread(notification);
                        return;
                    }
                    ICAFResponse responseResult;
                    // Parses the whole reply as ICAFResponse<T>, with T the response class, so a
                    // LoginRequest yields ICAFResponse<LoginResponse>.
                    Type type = TypeToken.getParameterized(ICAFResponse.class, ICAFCommon.getType(strResponseClassName)).getType();
                    responseResult = JSONObject.parseObject(resultStr, type);

                    if (responseResult != null) {
                        ICAFNotification notification = ICAFNotification.create(strResponseClassName, responseResult, error);
                        postNotificationToUiThread(notification);
                    }
                }  catch (Exception e) {
                    // A null or malformed reply ends here and is published as an error envelope
                    // that wraps the exception.
                    ICAFNotification notification = ICAFNotification.create(strResponseClassName, new ICAFResponse(), ICAFError.createWithError(e));
                    postNotificationToUiThread(notification);
                    ICAFLog.logE(CATEGORY, TAG, "postInside() Error" + e.getMessage());
                }

            }
        });
    }

    private void postNotificationToUiThread(final ICAFNotification notification) {
        // Delivered through ICAFThreadCache's runOnMainThread, whereas the center uses its own
        // main-looper Handler.
        ICAFThreadCache.shared().runOnMainThread(() -> ICAFNotificationCenter.shared().post(notification));
    }

    /**
     * With false here, every 302 reply is published like any other non-zero code.
     */
    private boolean isCanDo302() {
        return false;
    }

    /**
     * With false here, the first transport error is published and nothing is resent.
     */
    private boolean isCanDoError() {
        return false;
    }
}
