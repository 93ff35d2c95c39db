package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.model.other.ICDeviceManagerConfig;
import cn.galvilio.icdevicemanager.model.other.ICSkipSoundSettingData;
import cn.galvilio.icdevicemanager.model.other.ICUserInfo;

import java.util.List;

/**
 * Wraps the device SDK: every call is passed to it, and what it reports goes to the listener set
 * for that kind of callback (one listener each).
 */
public class ICAFSDKManager implements ICDeviceManager.ICDeviceManagerDelegate {

    private static volatile ICAFSDKManager sdkManager;

    private ICAFDeviceScanListener scanListener;
    private ICAFWeightDataListener weightDataListener;
    private ICAFRulerDataListener rulerDataListener;
    private ICAFSkipDataListener skipDataListener;
    private ICAFKitchenDataListener kitchenDataListener;
    private ICAFSettingListener settingListener;
    private ICAFBlueSdkInitListener initListener;
    private ICAFDeviceStateListener deviceStateChangeListener;

    private ICAFSDKManager() {
        ICDeviceManager.getInstance().setDelegate(this);
    }

    public static ICAFSDKManager getInstance() {
        if (sdkManager == null) {
            synchronized (ICAFSDKManager.class) {
                if (sdkManager == null) {
                    sdkManager = new ICAFSDKManager();
                }
            }
        }
        return sdkManager;
    }

    public void setScanListener(ICAFDeviceScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setWeightDataListener(ICAFWeightDataListener weightDataListener) {
        this.weightDataListener = weightDataListener;
    }

    public void setRulerDataListener(ICAFRulerDataListener rulerDataListener) {
        this.rulerDataListener = rulerDataListener;
    }

    public void setSkipDataListener(ICAFSkipDataListener skipDataListener) {
        this.skipDataListener = skipDataListener;
    }

    public void setKitchenDataListener(ICAFKitchenDataListener kitchenDataListener) {
        this.kitchenDataListener = kitchenDataListener;
    }

    public void setSettingListener(ICAFSettingListener settingListener) {
        this.settingListener = settingListener;
    }

    public void setInitListener(ICAFBlueSdkInitListener initListener) {
        this.initListener = initListener;
    }

    public void setDeviceStateChangeListener(ICAFDeviceStateListener deviceStateChangeListener) {
        this.deviceStateChangeListener = deviceStateChangeListener;
    }

    public void initSdk(ICDeviceManagerConfig config) {
        ICDeviceManager.getInstance().initSdk(config);
    }

    public void addDevices(List<ICDevice> devices) {
        ICDeviceManager.getInstance().addDevices(devices);
    }

    public void removeDevices(List<ICDevice> devices) {
        ICDeviceManager.getInstance().removeDevices(devices);
    }

    public void configWifi(ICDevice device, String ssid, String password) {
        ICDeviceManager.getInstance().configWifi(device, ssid, password);
    }

    public void scanDevice() {
        ICDeviceManager.getInstance().scanDevice();
    }

    public void stopScan() {
        ICDeviceManager.getInstance().stopScan();
    }

    public void setScaleUnit(ICDevice device, ICConstant.ICWeightUnit unit) {
        ICDeviceManager.getInstance().setScaleUnit(device, unit);
    }

    public void setKitchenScaleUnit(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
        ICDeviceManager.getInstance().setKitchenScaleUnit(device, unit);
    }

    public void syncUserInfo(ICUserInfo userInfo) {
        ICDeviceManager.getInstance().syncUserInfo(userInfo);
    }

    /**
     * The list holds ICUserInfo, the active user first.
     */
    public void syncUserList(List<ICUserInfo> userInfos) {
        ICDeviceManager.getInstance().syncUserList(userInfos);
    }

    /**
     * @param skipMode 0 按时间 (setting 秒), 2 按次数 (setting 次)
     */
    public void startSkip(String mac, int skipMode, int setting) {
        ICDeviceManager.getInstance().startSkip(mac, skipMode, setting);
    }

    public void stopSkip(String mac) {
        ICDeviceManager.getInstance().stopSkip(mac);
    }

    public void setSkipVoiceSetting(String mac, ICSkipSoundSettingData data) {
        ICDeviceManager.getInstance().setSkipVoiceSetting(mac, data);
    }

    @Override
    public void onInitFinish(boolean success) {
        initListener.initFinish(success);
    }

    @Override
    public void onScanResult(ICScanDeviceInfo deviceInfo) {
        scanListener.onScanResult(deviceInfo);
    }

    @Override
    public void onConnectChanged(ICDevice device, ICConstant.ICDeviceConnectState state) {
        deviceStateChangeListener.onConnectChanged(device, state);
    }

    @Override
    public void onReceiveSkipData(ICDevice device, ICSkipData data) {
        skipDataListener.onReceiveSkipData(device, data);
    }

    @Override
    public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {
        weightDataListener.onReceiveWeightUnitChanged(device, unit);
    }

    @Override
    public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
        kitchenDataListener.onKitchenScaleUnitChanged(device, unit);
    }

    @Override
    public void onSettingCallBack(ICConstant.ICSettingCallBackCode code, String name) {
        settingListener.onSettingCallBack(code, name);
    }
}
