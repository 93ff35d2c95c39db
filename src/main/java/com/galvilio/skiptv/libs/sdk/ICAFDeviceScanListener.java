package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;

/**
 * Receives scan results one at a time, one device info per call.
 */
public interface ICAFDeviceScanListener {
    /**
     * 扫描到设备
     */
    void onScanResult(ICScanDeviceInfo scanResult);
}
