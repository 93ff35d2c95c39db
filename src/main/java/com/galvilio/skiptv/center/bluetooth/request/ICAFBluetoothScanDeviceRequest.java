package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Starts a scan; each device found comes as an ICAFBluetoothScanDeviceResponse.
 */
public class ICAFBluetoothScanDeviceRequest {
}
