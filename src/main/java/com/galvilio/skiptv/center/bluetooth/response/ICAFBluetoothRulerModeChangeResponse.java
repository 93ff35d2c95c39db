package com.galvilio.skiptv.center.bluetooth.response;

/**
 * A ruler's measure mode changed.
 */
public class ICAFBluetoothRulerModeChangeResponse {
}
