/*
 * Has no setters. It carries the target MAC, network name and password exactly as given, with no
 * check here, so empty or null values pass through unchanged.
 */
package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Sends a wifi network to the device with this MAC.
 */
public class ICAFBluetoothConfigWifiRequest {
    private String mac;
    private String ssid;
    private String password;

    public ICAFBluetoothConfigWifiRequest(String mac, String ssid, String password) {
        this.mac = mac;
        this.ssid = ssid;
        this.password = password;
    }

    public String getMac() {
        return mac;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
