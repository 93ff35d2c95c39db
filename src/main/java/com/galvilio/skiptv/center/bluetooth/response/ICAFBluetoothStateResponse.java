package com.galvilio.skiptv.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * The Bluetooth state changed.
 */
public class ICAFBluetoothStateResponse {
    private ICConstant.ICBleState state;

    public ICAFBluetoothStateResponse(ICConstant.ICBleState state) {
        this.state = state;
    }

    public ICConstant.ICBleState getState() {
        return state;
    }
}
