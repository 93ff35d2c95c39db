package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Every callback except onBleState names the ICDevice it concerns, so one listener can serve
 * several devices at once.
 */
public interface ICAFDeviceStateListener {

    /**
     * 蓝牙状态回调
     */
    void onBleState(ICConstant.ICBleState state);


   /**
     * 设备连接状态回调
     */
    void onConnectChanged(ICDevice device, ICConstant.ICDeviceConnectState connectState);

   /**
     * 获取到设备信息回调
     */
    void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo);

    /**
      * 获取到设备升级进度回调
      */
    void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus upgradeStatus, int percent);

    /**
      * 获取到设备电量回调
      */
    void onReceiveBattery(ICDevice device, int battery);

    /**
     * wifi配置状态回调
     */
    void onConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState state);
}
