/*
 * Runs once per process at startup. It stores the application context, brings up the shared
 * config, thread cache, notification center and log, opens the SQLite database behind a
 * DaoSession, and then starts the Bluetooth, networking, sound and APK-update centers. The static
 * getters give the context and session to code that has no Context of its own, so they return null
 * if read before onCreate has run. The Bluetooth and networking centers are each handed a list of
 * request class names.
 */
package com.galvilio.skiptv;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.base.apk.ICAFApkUpdateCenter;
import com.galvilio.skiptv.base.apk.request.ICAFApkDownloadRequest;
import com.galvilio.skiptv.base.apk.request.ICAFApkInfoRequest;
import com.galvilio.skiptv.center.bluetooth.ICAFBluetoothCenter;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothConfigWifiRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRulerUnitRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothScaleUnitRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipSetLightEffectRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipSetSoundParamsRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSyncUserInfoRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSyncUserListRequest;
import com.galvilio.skiptv.center.network.ICAFNetworkingCenter;
import com.galvilio.skiptv.center.sound.ICAFSoundCenter;
import com.galvilio.skiptv.libs.common.ICAFGlobalConfig;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.log.ICAFLogConfig;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.Arrays;

import cn.galvilio.skiptv.libs.db.dao.DaoSession;
import cn.galvilio.skiptv.libs.db.dao.ICSkipDao;

/**
 * The app's start: sets up every module once, in the order their users need them.
 */
public class ICAFApplication extends Application {

    /**
     * File name of the SQLite database, which SQLiteOpenHelper keeps in the app's private database
     * folder.
     */
    private static final String DB_NAME = "skip.db";

    /**
     * Both statics are set only in onCreate and never cleared, so they last as long as the
     * process.
     */
    private static Context appContext;
    private static DaoSession daoSession;

    public static Context getAppContext() {
        return appContext;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically does not
        // keep an activity alive.
        appContext = getApplicationContext();
        // ICAFStorage reads the context when it is first used, the log config among the first
        ICAFGlobalConfig.shared().setContext(appContext);
        ICAFThreadCache.shared().initModule();
        ICAFNotificationCenter.shared().initModule();
        ICAFLog.shared().initModule(new ICAFLogConfig());

        // Schema version 1. SQLiteOpenHelper calls onCreate only for a database with no stored
        // version yet, which happens on first launch. It calls onUpgrade only when the number
        // passed here is higher than the stored one.
        SQLiteOpenHelper dbHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Passing true makes greenDAO add IF NOT EXISTS, so the call does not throw if the
                // table is already there.
                ICSkipDao.createTable(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase opens the file on the main thread, running onCreate above on first
        // launch. Application.onCreate runs before any activity is created, so getDaoSession is
        // already set when pages ask for it.
        daoSession = new DaoSession(new StandardDatabase(dbHelper.getWritableDatabase()));

        // Fourteen plain class names, without REQUEST_PREFIX, unlike the networking list below.
        ICAFBluetoothCenter.getInstance().initModule(Arrays.asList(
                ICAFBluetoothInitSDKRequest.class.getName(),
                ICAFBluetoothAddDevicesRequest.class.getName(),
                ICAFBluetoothRemoveDevicesRequest.class.getName(),
                ICAFBluetoothConfigWifiRequest.class.getName(),
                ICAFBluetoothScanDeviceRequest.class.getName(),
                ICAFBluetoothStopScanDeviceRequest.class.getName(),
                ICAFBluetoothScaleUnitRequest.class.getName(),
                ICAFBluetoothRulerUnitRequest.class.getName(),
                ICAFBluetoothKitchenUnitRequest.class.getName(),
                ICAFBluetoothSyncUserInfoRequest.class.getName(),
                ICAFBluetoothSyncUserListRequest.class.getName(),
                ICAFBluetoothSkipStartOrStopRequest.class.getName(),
                ICAFBluetoothSkipSetLightEffectRequest.class.getName(),
                ICAFBluetoothSkipSetSoundParamsRequest.class.getName()));
        // These names carry REQUEST_PREFIX, which is the same form of name ICAFApkUpdateCenter
        // posts its ICAFApkDownloadRequest under.
        ICAFNetworkingCenter.getInstance().initModule(Arrays.asList(
                ICAFApiConfig.REQUEST_PREFIX + ICAFApkInfoRequest.class.getName(),
                ICAFApiConfig.REQUEST_PREFIX + ICAFApkDownloadRequest.class.getName()));
        ICAFSoundCenter.getInstance().initModule();
        // Started last. From here on it subscribes to the info and download replies and posts
        // download requests under a name already handed to the networking center.
        ICAFApkUpdateCenter.getInstance().initModule();
    }
}
