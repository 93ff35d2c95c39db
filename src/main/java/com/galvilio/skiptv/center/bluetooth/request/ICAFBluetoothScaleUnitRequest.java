package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Sets the weight unit of a scale (code as ICAFConvertHelper.toICWeightUnit).
 */
public class ICAFBluetoothScaleUnitRequest {
    private String mac;
    private int scaleUnit;

    public ICAFBluetoothScaleUnitRequest(String mac, int scaleUnit) {
        this.mac = mac;
        this.scaleUnit = scaleUnit;
    }

    public String getMac() {
        return mac;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }
}
