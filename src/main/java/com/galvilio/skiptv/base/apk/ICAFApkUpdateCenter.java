/*
 * A notification subscriber that ICAFApplication starts once. An info reply whose versionCode is
 * above the installed one records that version, creates the apk folder and posts a download
 * request to the networking center. A successful download reply then announces the recorded
 * version to the pages. The two steps share nRemoteApkVersion and strRemoteApkVersion, so a second
 * info reply that arrives before the first download finishes overwrites them. Failed replies are
 * only logged.
 */
package com.galvilio.skiptv.base.apk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.base.apk.request.ICAFApkDownloadRequest;
import com.galvilio.skiptv.base.apk.response.ICAFApkDownloadResponse;
import com.galvilio.skiptv.base.apk.response.ICAFApkInfoResponse;
import com.galvilio.skiptv.base.apk.response.ICAFPageInstallApkResponse;
import com.galvilio.skiptv.center.network.ICAFResponse;
import com.galvilio.skiptv.libs.common.ICAFCommon;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.libs.notify.ICAFNotificationDelegate;

import java.io.File;

/**
 * Acts on the update-info reply: when the server offers a version newer than the app's own
 * versionCode, downloads its APK to getApkSavePath(version), then posts ICAFPageInstallApkResponse.
 */
public class ICAFApkUpdateCenter implements ICAFNotificationDelegate {

    private static final String TAG = "ICAFApkUpdateCenter";
    private static final String CATEGORY = "LOG_CATEGORY_APK";
    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile ICAFApkUpdateCenter apkUpdateCenter;
    /**
     * The version being downloaded: the download reply carries no data of its own.
     */
    private int nRemoteApkVersion;
    /**
     * The version name, kept alongside the code so the install notice can show it.
     */
    private String strRemoteApkVersion;

    private ICAFApkUpdateCenter() {
    }

    public static ICAFApkUpdateCenter getInstance() {
        if (apkUpdateCenter == null) {
            synchronized (ICAFApkUpdateCenter.class) {
                if (apkUpdateCenter == null) {
                    apkUpdateCenter = new ICAFApkUpdateCenter();
                }
            }
        }
        return apkUpdateCenter;
    }

    public void initModule() {
        // Subscribes under the reply class names, the same strings onReceiveNotification compares
        // against to tell the two replies apart.
        ICAFNotificationCenter.shared().subscribe(ICAFApkInfoResponse.class.getName(), this);
        ICAFNotificationCenter.shared().subscribe(ICAFApkDownloadResponse.class.getName(), this);
    }

    /**
     * For version 42 this gives ICAFCommon.getDocumentPath() followed by apk/skiptv_42.apk on a
     * '/' file system.
     */
    public static String getApkSavePath(int version) {
        return ICAFCommon.getDocumentPath() + "apk" + File.separator + "skiptv_" + version + ".apk";
    }

    @Override
    public void onReceiveNotification(String name, ICAFNotification notification) {
        // The notification object under both subscribed names is expected to be an ICAFResponse;
        // the cast throws a ClassCastException for anything else.
        ICAFResponse<?> response = (ICAFResponse<?>) notification.object;
        if (ICAFApkInfoResponse.class.getName().equals(name)) {
            if (!response.isSuccess()) {
                ICAFLog.logV(CATEGORY, TAG, "apk info failed:" + response.getCode());
                return;
            }
            // The data is cast only after the success check, so a failed reply never reaches this
            // cast.
            ICAFApkInfoResponse info = (ICAFApkInfoResponse) response.getData();
            int localVersion = getLocalVersionCode();
            ICAFLog.logV(CATEGORY, TAG, "apk info remote:" + info.getVersionCode() + " local:" + localVersion);
            // With remote 12 and local 12 nothing happens; with remote 13 the download starts.
            if (info.getVersionCode() <= localVersion) {
                return;
            }
            nRemoteApkVersion = info.getVersionCode();
            strRemoteApkVersion = info.getVersionName();
            String savePath = getApkSavePath(nRemoteApkVersion);
            // Creates the apk folder the download will write into. mkdirs returns false when the
            // folder already exists, which is harmless here.
            new File(savePath).getParentFile().mkdirs();
            // Posted under the prefixed name that ICAFApplication handed to the networking center.
            ICAFNotificationCenter.shared().post(ICAFApiConfig.REQUEST_PREFIX + ICAFApkDownloadRequest.class.getName(),
                    new ICAFApkDownloadRequest(info.getDownloadUrl(), savePath));
        } else if (ICAFApkDownloadResponse.class.getName().equals(name)) {
            ICAFLog.logV(CATEGORY, TAG, "apk download:" + response.getCode());
            // A failed download is only logged above, and no install notice is posted.
            if (response.isSuccess()) {
                ICAFNotificationCenter.shared().post(ICAFPageInstallApkResponse.class.getName(),
                        new ICAFPageInstallApkResponse(nRemoteApkVersion, strRemoteApkVersion));
            }
        }
    }

    /**
     * Reads the installed package's versionCode. It returns 0 when the lookup throws, which makes
     * any positive remote version count as newer.
     */
    private int getLocalVersionCode() {
        Context context = ICAFApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
