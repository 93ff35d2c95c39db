package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;

/**
 * A kitchen scale reported a weight.
 */
public class ICAFBluetoothKitchenDataResponse {
    private ICDevice device;
    private ICKitchenScaleData data;

    public ICAFBluetoothKitchenDataResponse(ICDevice device, ICKitchenScaleData data) {
        this.device = device;
        this.data = data;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICKitchenScaleData getData() {
        return data;
    }
}
