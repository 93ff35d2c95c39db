package com.galvilio.skiptv.libs.sdk;

/**
 * Reports the outcome of SDK initialization through the flag.
 */
public interface ICAFBlueSdkInitListener {
    void initFinish(boolean success);
}
