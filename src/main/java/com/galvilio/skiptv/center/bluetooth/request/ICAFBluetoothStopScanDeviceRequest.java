package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Stops the scan.
 */
public class ICAFBluetoothStopScanDeviceRequest {
}
