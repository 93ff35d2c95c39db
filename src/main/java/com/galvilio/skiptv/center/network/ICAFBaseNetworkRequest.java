/*
 * Base type for request objects carried on the notification bus: apiMethod picks the transport,
 * apiUrl gives the path, and subclasses add their own fields as request parameters.
 */
package com.galvilio.skiptv.center.network;

import com.galvilio.skiptv.center.base.BaseRequest;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ICAFBaseNetworkRequest extends BaseRequest implements Serializable {
    public String apiMethod;
    public String apiName;
    public String apiUrl;
    /**
     * 保存到本地的地址，只有当请求的方法做文件下载的时候，才使用
     */
    public String savePathLocal;
    /**
     * true 表示 该网络请求使用完整的URL
     */
    public boolean hasAllUrl;
    public int type;
    public String module;
    public HashMap<String, String> extData;
}
