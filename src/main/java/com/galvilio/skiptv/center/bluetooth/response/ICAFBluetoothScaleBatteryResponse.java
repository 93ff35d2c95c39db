package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A scale reported its battery.
 */
public class ICAFBluetoothScaleBatteryResponse {
    private ICDevice device;
    private int battery;

    public ICAFBluetoothScaleBatteryResponse(ICDevice device, int battery) {
        this.device = device;
        this.battery = battery;
    }

    public ICDevice getDevice() {
        return device;
    }

    public int getBattery() {
        return battery;
    }
}
