package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;

/**
 * The balance measured by a scale.
 */
public class ICAFBluetoothWeightCenterMeasureResponse {
    private ICDevice device;
    private ICWeightCenterData data;

    public ICAFBluetoothWeightCenterMeasureResponse(ICDevice device, ICWeightCenterData data) {
        this.device = device;
        this.data = data;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICWeightCenterData getData() {
        return data;
    }
}
