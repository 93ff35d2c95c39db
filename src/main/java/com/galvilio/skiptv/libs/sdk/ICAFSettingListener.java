package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Receives a device's answer to a setting sent to it (user sync, voice settings); callBackName
 * names that setting.
 */
public interface ICAFSettingListener {
    void onSettingCallBack(ICConstant.ICSettingCallBackCode code, String callBackName);
}
