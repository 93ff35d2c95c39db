/*
 * HTTP header key names kept as string constants inside an annotation type; with SOURCE retention
 * the annotation is dropped at compile time, while the constants stay usable as ordinary
 * compile-time strings.
 */
package com.galvilio.skiptv.center.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ICAFCommonHeader {
    String UserAgent = "user-agent";
    String AccountId = "account-id";
    String ApiVersion = "bapp_ver";
    String OsType = "os_type";
    String Type = "type";
    String DeviceModel = "device-model";
    String RequestId = "request-id";
    String AppVersion = "app-ver";
    String Country = "country";
    String Language = "language";
    String Sign = "sign";
    String Timezone = "timezone";
    String ClientId = "client-id";
    String Token = "token";
    String Timestamp = "timestamp";
    String PackageName = "package-name";
    String Source = "source";
}
