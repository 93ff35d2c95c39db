package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;

/**
 * A length measured by a ruler.
 */
public class ICAFBluetoothRulerDataResponse {
    private ICDevice device;
    private ICRulerData data;

    public ICAFBluetoothRulerDataResponse(ICDevice device, ICRulerData data) {
        this.device = device;
        this.data = data;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICRulerData getData() {
        return data;
    }
}
