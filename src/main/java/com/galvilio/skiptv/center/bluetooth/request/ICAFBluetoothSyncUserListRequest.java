package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Sends the stored users to the devices, the active user first.
 */
public class ICAFBluetoothSyncUserListRequest {
}
