/*
 * Callback contract for weighing-device events: implementers get live weight readings,
 * measurement-step progress, unit changes, center-of-weight data and history records, each with
 * the device that produced it.
 */
package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public interface ICAFWeightDataListener {
    void onReceiveWeightData(ICDevice device, ICWeightData weightData);

    /**
     * The payload is typed only as Object, so implementers have to inspect measureStep to know
     * what object holds and how to cast it.
     */
    void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep measureStep, Object object);

    void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit);

    void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData centerData);

    void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData historyData);

}
