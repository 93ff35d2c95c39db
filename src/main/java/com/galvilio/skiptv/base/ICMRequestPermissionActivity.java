/*
 * Checks, in a set order, what is needed to connect to a Bluetooth device: location permission,
 * the Bluetooth permissions on Android 12 and later, an enabled adapter, and GPS. It asks the user
 * for the first missing item. Permission results, the enable-Bluetooth result and onRestart each
 * run the check again, so the flow loops until everything passes or a step fails. When everything
 * passes, it posts an SDK-init request and calls the stored listener. The stored activity name and
 * listener are the shared state; clearRequest ends the flow.
 */
package com.galvilio.skiptv.base;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

/**
 * 需要初次连接设备的Activity继承该类，调用requestConnectPermissions方法去触发校验
 */
public class ICMRequestPermissionActivity extends ICMInitBaseActivity {

    /**
     * Non-null while a request is running. isRequestActivity compares it with this class's simple
     * name to decide whether callbacks continue the flow.
     */
    private String strRequestActivityName;

    public static final int NO_LOCATION_PERMISSION = -2;
    public static final int NO_BLUETOOTH_OPEN = -3;
    public static final int NO_GPS_OPEN = -4;
    public static final int NO_BLUETOOTH_PERMISSION = -5;

    /**
     * Returned by checkConnectPermission only when every check passes. The negative constants name
     * the first check that failed.
     */
    public static final int YOU_CAN_CONNECT = 200;

    /**
     * Request codes for the Bluetooth enable screen, the location permission prompt and the
     * Bluetooth permission prompt.
     */
    private static final int REQ_CODE_BLUETOOTH = 666;
    private static final int REQUEST_LOCATION = 888;
    private static final int REQUEST_BLUETOOTH_PERMISSION = 999;
    private boolean isRequestBlueTooth = false;
    private boolean isRequestOpenGPS = false;
    private boolean isRequestOpenLocation = false;
    private boolean isRequestBluePermission = false;

    private OnRequestConnectPermissionListener onRequestConnectPermissionListener;

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        // Returning 0 means no content view is set.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 触发校验
     *
     * @param strActivityName      当前activity的名字，用于校验是否是当前Activity在处理权限，不是触发了继续走校验
     * @param onRequestConnectPermissionListener 校验结果回调
     */
    public void requestConnectPermissions(String strActivityName, OnRequestConnectPermissionListener onRequestConnectPermissionListener) {
        strRequestActivityName = strActivityName;
        this.onRequestConnectPermissionListener = onRequestConnectPermissionListener;
        // Each call replaces the previous listener and starts the check again from the first
        // condition.
        requestConnectPermissionsInside();
    }

    /**
     * 发送校验请求
     */
    private void requestConnectPermissionsInside() {
        // Only the first missing condition is handled on each pass. Its result callback runs this
        // method again to move on to the next one.
        int status = checkConnectPermission();
        if (status == NO_LOCATION_PERMISSION) { // 没有位置权限，去申请位置权限
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else if (status == NO_BLUETOOTH_PERMISSION) {   // 没有蓝牙权限，去申请蓝牙权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, REQUEST_BLUETOOTH_PERMISSION);
        } else if (status == NO_BLUETOOTH_OPEN) { // 没有开启蓝牙，去打开蓝牙
            openBluetooth();
        } else if (status == NO_GPS_OPEN) { // 没有打开GPS，等待返回后重新校验
            // Nothing is launched here. The flag makes onRestart run the check again when the user
            // comes back.
            isRequestOpenGPS = true;
        } else {  // 可以正常连接
            initSdk();
            if (this.onRequestConnectPermissionListener != null) {
                this.onRequestConnectPermissionListener.onGranter();
            }
            // After the listener has been notified, the request state is cleared, so later
            // callbacks are ignored.
            clearRequest();
        }
    }

    public void initSdk() {
        ICAFBluetoothInitSDKRequest request = new ICAFBluetoothInitSDKRequest();
        // Posted to the notification center under the request's class name, so observers
        // registered for that name receive it.
        ICAFNotificationCenter.shared().post(request.getClass().getName(), request);
    }

    /**
     * 校验连接设备的必要条件
     *
     * @return 校验是否能成功进行连接
     */
    public int checkConnectPermission() {
        // The order matters: a missing location permission is always reported first, even if
        // Bluetooth is also off.
        if (!checkLocationPermission()) {
            return NO_LOCATION_PERMISSION;
        }
        if (!checkBluePermission()) {
            return NO_BLUETOOTH_PERMISSION;
        }
        if (!isBleEnabled()) {
            return NO_BLUETOOTH_OPEN;
        }
        if (!checkOpenGps()) {
            return NO_GPS_OPEN;
        }
        return YOU_CAN_CONNECT;
    }

    /**
     * 检查位置权限
     */
    private boolean checkLocationPermission() {
        return ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查蓝牙权限
     * <br>
     * Android 12以下，位置权限申请成功以后，就等于蓝牙权限申请成功了
     * Android 12，单独申请了 BLUETOOTH_CONNECT 和 BLUETOOTH_SCAN
     */
    private boolean checkBluePermission() {
        // Below Android 12 there is nothing separate to check, because the location permission
        // also covers Bluetooth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开蓝牙
     */
    private void openBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Uses the plain int-code overload, not the listener variant. The result comes back
        // through onActivityResult with code 666.
        startActivityForResult(enableBtIntent, REQ_CODE_BLUETOOTH);
        isRequestBlueTooth = true;
    }

    /**
     * 检查GPS是否打开，当前始终视为已打开
     */
    private boolean checkOpenGps() {
        return true;
    }

    /**
     * 检查蓝牙是否处于开启状态
     */
    protected boolean isBleEnabled() {
        // Assumes the system returns a BluetoothManager. A device with no adapter counts as
        // disabled.
        BluetoothAdapter adapter = ((BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each flag is checked only while this activity owns the request. Each one is reset after
        // use, so one return from the background is handled once.
        if (!isRequestActivity()) return;
        if (isRequestOpenGPS) { // 返回 Activity 是否成功打开了GPS
            if (checkOpenGps()) {
                requestConnectPermissionsInside();
            } else {
                // 没有打开GPS，直接跑出
                clearRequest();
            }
            isRequestOpenGPS = false;
        }
        if (isRequestOpenLocation) { // 返回 Activity 是否成功开启了位置权限
            if (checkLocationPermission()) {
                requestConnectPermissionsInside();
            } else {
                // 没有位置权限，直接跑出
                clearRequest();
            }
            isRequestOpenLocation = false;
        }
        if (isRequestBluePermission) { // 返回 Activity 是否成功开启了蓝牙权限
            if (checkBluePermission()) {
                requestConnectPermissionsInside();
            } else {
                // 没有蓝牙权限，直接跑出
                clearRequest();
            }
            isRequestBluePermission = false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call has already sent the result to the listeners and fragments. Here, any
        // result other than the enable-Bluetooth screen returning RESULT_OK while a request was
        // open ends the request.
        if (!isRequestActivity()) return;
        if (requestCode == REQ_CODE_BLUETOOTH && resultCode == Activity.RESULT_OK && isRequestBlueTooth) {
            // 蓝牙已打开，继续校验
            requestConnectPermissionsInside();
        } else {
            clearRequest();
        }
        isRequestBlueTooth = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only a granted first entry runs the check again. If it is denied or empty, the
            // request state is left as it is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestConnectPermissionsInside();
            }
        } else if (requestCode == REQUEST_BLUETOOTH_PERMISSION) {
            // The current state is checked again instead of reading grantResults, so both
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN have to be granted.
            if (checkBluePermission()) {
                requestConnectPermissionsInside();
            } else {
                clearRequest();
            }
        }
    }

    private void clearRequest() {
        onRequestConnectPermissionListener = null;
        strRequestActivityName = null;
    }

    private boolean isRequestActivity() {
        // An empty or null name, or a name of another class, means this activity is not running
        // the request.
        if (!TextUtils.isEmpty(strRequestActivityName) && strRequestActivityName.equals(this.getClass().getSimpleName())) {
            return true;
        }
        return false;
    }

    public interface OnRequestConnectPermissionListener {
        void onGranter();
    }


}
