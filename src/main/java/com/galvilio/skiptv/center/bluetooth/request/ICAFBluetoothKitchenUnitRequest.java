package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Sets the unit of a kitchen scale (code as ICAFConvertHelper.toICKitchenUnit).
 */
public class ICAFBluetoothKitchenUnitRequest {
    private String mac;
    private int kitchenUnit;

    public ICAFBluetoothKitchenUnitRequest(String mac, int kitchenUnit) {
        this.mac = mac;
        this.kitchenUnit = kitchenUnit;
    }

    public String getMac() {
        return mac;
    }

    public int getKitchenUnit() {
        return kitchenUnit;
    }
}
