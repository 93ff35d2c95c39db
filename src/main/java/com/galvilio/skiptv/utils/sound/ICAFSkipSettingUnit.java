package com.galvilio.skiptv.utils.sound;

import android.text.TextUtils;

import com.galvilio.skiptv.base.ICAFJson;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.db.entity.ICAFVoiceBCSettingParams;

/**
 * 跳绳语音播报设置
 */
public class ICAFSkipSettingUnit {

    /**
     * The stored voice settings; while none are stored, the defaults: voice on, voice type 0,
     * full-mark report on at 180 jumps/min, interval report on every 30 s (by time; 100 jumps when
     * switched to by count), music on and looping (type 0), start countdown on.
     */
    public static ICAFVoiceBCSettingParams getSettingVoiceBCSettingParams() {
        String json = ICAFStorage.shared().getStringValue(ICAFCacheKey.VoiceBCSettingParams);
        if (!TextUtils.isEmpty(json)) {
            return ICAFJson.toJavaObject(json, ICAFVoiceBCSettingParams.class);
        }
        return new ICAFVoiceBCSettingParams(1, 0, 1, 180, 30, 100, 1, 1, 1, 0, "", 1);
    }
}
