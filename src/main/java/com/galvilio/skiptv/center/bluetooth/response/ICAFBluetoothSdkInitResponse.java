package com.galvilio.skiptv.center.bluetooth.response;

/**
 * The device SDK finished initialising.
 */
public class ICAFBluetoothSdkInitResponse {
    private boolean success;

    public ICAFBluetoothSdkInitResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
