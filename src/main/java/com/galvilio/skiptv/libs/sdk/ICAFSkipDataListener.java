/*
 * Callback contract for a skip device: implementers receive its live readings, its stored history
 * readings and its battery level, each with the sending device.
 */
package com.galvilio.skiptv.libs.sdk;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

public interface ICAFSkipDataListener {
    void onReceiveSkipData(ICDevice device, ICSkipData icSkipData);
    void onReceiveSkipHistoryData(ICDevice device, ICSkipData icSkipData);
    void onReceiveSkipBattery(ICDevice device, int battery);
}
