package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;

/**
 * A skip record of a rope: once a second while it skips, the last one stabilized.
 */
public class ICAFBluetoothSkipDataResponse {
    private ICDevice device;
    private ICSkipData data;

    public ICAFBluetoothSkipDataResponse(ICDevice device, ICSkipData data) {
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
