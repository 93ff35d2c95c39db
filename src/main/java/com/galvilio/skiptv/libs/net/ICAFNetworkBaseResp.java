package com.galvilio.skiptv.libs.net;

/**
 * The common part of every server reply body, read by ICAFNetworkInterceptor.
 */
public class ICAFNetworkBaseResp {
    public String code;
    public String msg;
}
