package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;

/**
 * A round a rope kept while the app was away.
 */
public class ICAFBluetoothSkipHistoryDataResponse {
    private ICDevice device;
    private ICSkipData data;

    public ICAFBluetoothSkipHistoryDataResponse(ICDevice device, ICSkipData data) {
        this.device = device;
        this.data = data;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICSkipData getData() {
        return data;
    }
}
