package com.galvilio.skiptv.center.bluetooth.response;

/**
 * A kitchen scale reported a weight.
 */
public class ICAFBluetoothKitchenDataResponse {
}
