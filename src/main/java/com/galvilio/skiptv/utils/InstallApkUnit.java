/*
 * Starts the system package installer for an APK saved by ICAFApkUpdateCenter. installApk turns
 * the saved path into a URI with getFileUri, builds a view intent with the APK MIME type and
 * launches it from the application context. On Android N and later the URI comes from
 * FileProvider, and read access is granted to each activity that can handle the intent.
 */
package com.galvilio.skiptv.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.base.apk.ICAFApkUpdateCenter;
import com.galvilio.skiptv.libs.log.ICAFLog;

import java.io.File;
import java.util.List;

public class InstallApkUnit {
    private static final String TAG = "InstallApkUnit";
    private static final String CATEGORY = "LOG_CATEGORY_APK";


    /**
     * Returns quietly when no file exists at the saved path for this source.
     */
    public static void installApk(int from) {
        String fileUri = getFileUri(ICAFApkUpdateCenter.getApkSavePath(from));
        if (TextUtils.isEmpty(fileUri)) {
            return;
        }
        ICAFLog.logV(CATEGORY, TAG, "installApk:" + fileUri);
        Context context = ICAFApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Permission goes to every package whose activity resolved the intent, since any of
            // them may be the one that opens it.
            for (ResolveInfo resolveInfo : resolveList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, Uri.parse(fileUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Returns null for an empty path or a missing file. Otherwise it returns a content URI from
     * the app's FileProvider authority on N and later, and a file URI before that.
     */
    private static String getFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        Uri contentUri;
        Context context = ICAFApplication.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared for this app, or getUriForFile throws.
            contentUri = FileProvider.getUriForFile(context, "com.galvilio.skiptv.fileprovider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri.toString();
    }

}
