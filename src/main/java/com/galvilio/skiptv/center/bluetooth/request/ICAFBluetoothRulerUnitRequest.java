/*
 * Unlike the scale and kitchen unit requests, it carries a whole Device object instead of a MAC
 * and unit code.
 */
package com.galvilio.skiptv.center.bluetooth.request;

import com.galvilio.skiptv.libs.db.entity.Device;

/**
 * Sets the unit of a ruler.
 */
public class ICAFBluetoothRulerUnitRequest {
    private Device icafDevice;

    public ICAFBluetoothRulerUnitRequest(Device icafDevice) {
        this.icafDevice = icafDevice;
    }

    public Device getIcafDevice() {
        return icafDevice;
    }
}
