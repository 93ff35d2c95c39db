package com.galvilio.skiptv.center.bluetooth.response;

/**
 * A rope reported its battery.
 */
public class ICAFBluetoothSkipBatteryDataResponse {
}
