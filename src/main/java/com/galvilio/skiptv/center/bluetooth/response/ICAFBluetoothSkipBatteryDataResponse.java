package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A rope reported its battery.
 */
public class ICAFBluetoothSkipBatteryDataResponse {
    private ICDevice device;
    private int battery;

    public ICAFBluetoothSkipBatteryDataResponse(ICDevice device, int battery) {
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
