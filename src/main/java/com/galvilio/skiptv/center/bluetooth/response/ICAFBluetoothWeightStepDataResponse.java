package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * A step of a scale's measurement, with its data.
 */
public class ICAFBluetoothWeightStepDataResponse {
    private ICDevice device;
    private ICConstant.ICMeasureStep step;
    private Object object;

    public ICAFBluetoothWeightStepDataResponse(ICDevice device, ICConstant.ICMeasureStep step, Object object) {
        this.device = device;
        this.step = step;
        this.object = object;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICConstant.ICMeasureStep getStep() {
        return step;
    }

    public Object getObject() {
        return object;
    }
}
