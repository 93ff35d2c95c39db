package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Asks the center to initialise the device SDK.
 */
public class ICAFBluetoothInitSDKRequest {
    private boolean isFillAdc;

    public boolean isFillAdc() {
        return isFillAdc;
    }
}
