/*
 * Pairs a MAC with the app's voice settings. ICAFBluetoothCenterUtil.getSDKSkipSoundSettingData is
 * the converter that turns an ICAFVoiceBCSettingParams into the SDK's ICSkipSoundSettingData.
 */
package com.galvilio.skiptv.center.bluetooth.request;

import com.galvilio.skiptv.libs.db.entity.ICAFVoiceBCSettingParams;

/**
 * Sets the voice of a rope with a speaker.
 */
public class ICAFBluetoothSkipSetSoundParamsRequest {
    private String mac;
    private ICAFVoiceBCSettingParams icafVoiceBCSettingParams;

    public ICAFBluetoothSkipSetSoundParamsRequest(String mac, ICAFVoiceBCSettingParams icafVoiceBCSettingParams) {
        this.mac = mac;
        this.icafVoiceBCSettingParams = icafVoiceBCSettingParams;
    }

    public String getMac() {
        return mac;
    }

    public ICAFVoiceBCSettingParams getIcafVoiceBCSettingParams() {
        return icafVoiceBCSettingParams;
    }
}
