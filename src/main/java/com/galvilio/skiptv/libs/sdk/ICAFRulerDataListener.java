package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Only onReceiveRulerData must be implemented; the other three default to doing nothing, so those
 * events are dropped unless overridden.
 */
public interface ICAFRulerDataListener {

    void onReceiveRulerData(ICDevice device, ICRulerData rulerData);

    default void onReceiveRulerHistoryData(ICDevice device, ICRulerData rulerData){};

    default void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit){};

    default void onReceiveMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode){};

}
