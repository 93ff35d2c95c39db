/*
 * Like ICAFBluetoothAddDevicesRequest, it keeps the caller's list itself rather than a copy,
 * unchecked.
 */
package com.galvilio.skiptv.center.bluetooth.request;

import java.util.List;

/**
 * Disconnects the devices with these MACs.
 */
public class ICAFBluetoothRemoveDevicesRequest {
    private List<String> listMac;

    public ICAFBluetoothRemoveDevicesRequest(List<String> listMac) {
        this.listMac = listMac;
    }

    public List<String> getListMac() {
        return listMac;
    }
}
