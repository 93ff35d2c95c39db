package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * A ruler's unit changed.
 */
public class ICAFBluetoothRulerUnitResponse {
    private ICDevice device;
    private ICConstant.ICRulerUnit unit;

    public ICAFBluetoothRulerUnitResponse(ICDevice device, ICConstant.ICRulerUnit unit) {
        this.device = device;
        this.unit = unit;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICConstant.ICRulerUnit getUnit() {
        return unit;
    }
}
