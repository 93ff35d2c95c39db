package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;

/**
 * A length a ruler kept while the app was away.
 */
public class ICAFBluetoothRulerHistoryDataResponse {
    private ICDevice device;
    private ICRulerData data;

    public ICAFBluetoothRulerHistoryDataResponse(ICDevice device, ICRulerData data) {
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
