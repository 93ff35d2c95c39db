/*
 * Pairs the SDK's own ICDevice with its ICDeviceConnectState, so a subscriber learns from one
 * object which device changed and to what state. Both values are held exactly as given.
 */
package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * A device connected or disconnected.
 */
public class ICAFBluetoothConnectStatusResponse {
    private ICDevice device;
    private ICConstant.ICDeviceConnectState state;

    public ICAFBluetoothConnectStatusResponse(ICDevice device, ICConstant.ICDeviceConnectState state) {
        this.device = device;
        this.state = state;
    }

    public ICDevice getDevice() {
        return device;
    }

    public ICConstant.ICDeviceConnectState getState() {
        return state;
    }
}
