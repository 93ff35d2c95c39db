package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;

/**
 * A weight a scale kept while the app was away.
 */
public class ICAFBluetoothWeightHistoryDataResponse {
    private ICDevice device;
    private ICWeightHistoryData data;

    public void setData(ICDevice device, ICWeightHistoryData data) {
        this.device = device;
        this.data = data;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICWeightHistoryData getData() {
        return data;
    }
}
