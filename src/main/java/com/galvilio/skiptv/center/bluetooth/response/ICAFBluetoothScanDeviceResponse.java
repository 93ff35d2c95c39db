package com.galvilio.skiptv.center.bluetooth.response;

import com.galvilio.skiptv.libs.db.entity.Device;

/**
 * A device found by a scan.
 */
public class ICAFBluetoothScanDeviceResponse {
    private Device device;

    public void setDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
