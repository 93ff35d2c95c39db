package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * A scale's weight unit changed.
 */
public class ICAFBluetoothScaleUnitResponse {
    private ICDevice device;
    private ICConstant.ICWeightUnit unit;

    public ICAFBluetoothScaleUnitResponse(ICDevice device, ICConstant.ICWeightUnit unit) {
        this.device = device;
        this.unit = unit;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICConstant.ICWeightUnit getUnit() {
        return unit;
    }
}
