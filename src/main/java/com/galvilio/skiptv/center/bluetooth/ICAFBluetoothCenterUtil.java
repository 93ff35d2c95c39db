/*
 * Stateless static converters between the app's own models and the device SDK's. Users and voice
 * settings are copied field by field into fresh SDK objects, and skip data from the SDK is turned
 * into a readable one-line string. Unit codes pass through ICAFConvertHelper rather than being
 * copied as they are.
 */
package com.galvilio.skiptv.center.bluetooth;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.other.ICSkipSoundSettingData;
import cn.galvilio.icdevicemanager.model.other.ICUserInfo;

import com.galvilio.skiptv.libs.common.ICAFConvertHelper;
import com.galvilio.skiptv.libs.db.entity.ICAFVoiceBCSettingParams;
import com.galvilio.skiptv.libs.db.entity.User;

/**
 * Converts the app's data to the device SDK's and back for ICAFBluetoothCenter.
 */
public class ICAFBluetoothCenterUtil {

    /**
     * @param unitWeight weight unit code (ICAFConvertHelper.toICWeightUnit)
     * @param unitHeight height unit code (ICAFConvertHelper.toICRulerUnit, 2 = inch)
     * @param index      the user's position on the device, 0 = the active user
     */
    public static ICUserInfo getSDKUserByICAF(User user, int unitWeight, int unitHeight, int index) {
        // A new object on every call, so nothing is shared between users or calls.
        ICUserInfo userInfo = new ICUserInfo();
        userInfo.userIndex = index;
        // Age is worked out from the birthday at call time, so the same user can send a different
        // age later.
        userInfo.age = ICAFConvertHelper.getAgeByBirthday(user.getBirthday());
        userInfo.height = user.getHeight();
        userInfo.weight = user.getWeight();
        userInfo.sex = user.getSex();
        userInfo.weightUnit = ICAFConvertHelper.toICWeightUnit(unitWeight);
        userInfo.rulerUnit = ICAFConvertHelper.toICRulerUnit(unitHeight, false);
        return userInfo;
    }

    /**
     * The interval is counted in seconds when bcGapType is 1 (durationGapSecond), else in jumps
     * (timesGapTimes).
     */
    public static ICSkipSoundSettingData getSDKSkipSoundSettingData(ICAFVoiceBCSettingParams params) {
        ICSkipSoundSettingData data = new ICSkipSoundSettingData();
        data.isOpen = params.isOpenTotal();
        data.voiceType = params.getVoiceType();
        data.isIntervalOpen = params.isMiddleOpen();
        data.intervalType = params.getBcGapType();
        // The value is chosen by isDurationGapOpen, while intervalType comes from getBcGapType.
        // With duration on and durationGapSecond 30 the SDK gets 30; otherwise it gets
        // timesGapTimes, such as 50.
        data.intervalValue = params.isDurationGapOpen() ? params.getDurationGapSecond() : params.getTimesGapTimes();
        data.isFullScoreOpen = params.isFullMarksOpen();
        data.fullScoreRpm = params.getFullMarkRpm();
        return data;
    }

    public static String toStringICSkipData(ICSkipData data) {
        StringBuilder freqs = new StringBuilder();
        // When freqs is null, the output ends with an empty "freqs=" instead of throwing.
        if (data.freqs != null) {
            for (ICSkipFreqData freq : data.freqs) {
                // Each sample prints as duration then count, for example [10s,25].
                freqs.append("[").append(freq.duration).append("s,").append(freq.skip_count).append("]");
            }
        }
        return "ICSkipData{isStabilized=" + data.isStabilized +
                ", time=" + data.time +
                ", mode=" + data.mode +
                ", setting=" + data.setting +
                ", skip_count=" + data.skip_count +
                ", elapsed_time=" + data.elapsed_time +
                ", avg_freq=" + data.avg_freq +
                ", fastest_freq=" + data.fastest_freq +
                ", freqs=" + freqs +
                "}";
    }
}
