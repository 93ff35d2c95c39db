package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * 设置结果回调：设备回答一次设置（用户同步、语音设置等），callBackName 是那次设置的名字。
 */
public interface ICAFSettingListener {
    void onSettingCallBack(ICConstant.ICSettingCallBackCode code, String callBackName);
}
