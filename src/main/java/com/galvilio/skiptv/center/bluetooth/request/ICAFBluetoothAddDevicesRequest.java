/*
 * Holds the caller's MAC list itself, not a copy, so later changes to that list show through
 * getListMac.
 */
package com.galvilio.skiptv.center.bluetooth.request;

import java.util.List;

/**
 * Connects the devices with these MACs.
 */
public class ICAFBluetoothAddDevicesRequest {
    private List<String> listMac;

    public ICAFBluetoothAddDevicesRequest(List<String> listMac) {
        this.listMac = listMac;
    }

    public List<String> getListMac() {
        return listMac;
    }
}
