/*
 * A value object with no setters. isStart picks start or stop, and nSetting is read according to
 * nSkipMode: mode 0 with setting 60 means a 60-second round, and mode 2 with setting 100 means a
 * 100-jump round. toString prints every field, so the whole request fits in one log line.
 */
package com.galvilio.skiptv.center.bluetooth.request;

/**
 * Starts or stops a round on one rope.
 * nSkipMode: SDK skip mode, 0 by time (nSetting seconds), 2 by count (nSetting jumps).
 */
public class ICAFBluetoothSkipStartOrStopRequest {
    private boolean isStart;
    private String strMac;
    private int nSkipMode;
    private int nSetting;

    public ICAFBluetoothSkipStartOrStopRequest(boolean isStart, String strMac, int nSkipMode, int nSetting) {
        this.isStart = isStart;
        this.strMac = strMac;
        this.nSkipMode = nSkipMode;
        this.nSetting = nSetting;
    }

    public boolean isStart() {
        return isStart;
    }

    public String getStrMac() {
        return strMac;
    }

    public int getnSkipMode() {
        return nSkipMode;
    }

    public int getnSetting() {
        return nSetting;
    }

    @Override
    public String toString() {
        return "ICAFBluetoothSkipStartOrStopRequest{" +
                "isStart=" + isStart +
                ", strMac='" + strMac + '\'' +
                ", nSkipMode=" + nSkipMode +
                ", nSetting=" + nSetting +
                '}';
    }
}
