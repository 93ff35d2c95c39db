/*
 * Pairs the target rope's MAC with an ICAFDeviceLightSettingResult, held by reference with no copy
 * or check. ICAFApplication lists this class name among those handed to ICAFBluetoothCenter.
 */
package com.galvilio.skiptv.center.bluetooth.request;

import com.galvilio.skiptv.libs.db.entity.ICAFDeviceLightSettingResult;

/**
 * Sets the light effect of a rope.
 */
public class ICAFBluetoothSkipSetLightEffectRequest {
    private String mac;
    private ICAFDeviceLightSettingResult icafDeviceLightSettingResult;

    public ICAFBluetoothSkipSetLightEffectRequest(String mac, ICAFDeviceLightSettingResult icafDeviceLightSettingResult) {
        this.mac = mac;
        this.icafDeviceLightSettingResult = icafDeviceLightSettingResult;
    }

    public String getMac() {
        return mac;
    }

    public ICAFDeviceLightSettingResult getIcafDeviceLightSettingResult() {
        return icafDeviceLightSettingResult;
    }
}
