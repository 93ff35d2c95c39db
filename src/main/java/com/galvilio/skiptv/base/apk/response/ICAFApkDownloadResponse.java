package com.galvilio.skiptv.base.apk.response;

import java.io.Serializable;

/**
 * Names the reply to ICAFApkDownloadRequest; the reply's code alone tells whether the file was
 * saved.
 */
public class ICAFApkDownloadResponse implements Serializable {
}
