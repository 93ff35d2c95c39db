package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;

/**
 * A weight measured by a scale.
 */
public class ICAFBluetoothWeightDataMeasureResponse {
    private ICDevice device;
    private ICWeightData data;

    public ICAFBluetoothWeightDataMeasureResponse(ICDevice device, ICWeightData data) {
        this.device = device;
        this.data = data;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICWeightData getData() {
        return data;
    }
}
