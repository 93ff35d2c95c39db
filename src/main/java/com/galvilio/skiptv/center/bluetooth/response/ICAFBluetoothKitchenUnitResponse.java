package com.galvilio.skiptv.center.bluetooth.response;

/**
 * A kitchen scale's unit changed.
 */
public class ICAFBluetoothKitchenUnitResponse {
}
