/*
 * Stores one color and rpm pair as plain ints that start at zero when the no-arg constructor is
 * used. It is Serializable so it can sit in the datas list of ICAFDeviceLightSettingResult.
 */
package com.galvilio.skiptv.libs.db.entity;

import java.io.Serializable;

public class ICAFDeviceLightSettingItem implements Serializable {
    int color = 0;
    int rpm = 0;

    public ICAFDeviceLightSettingItem() {}

    public ICAFDeviceLightSettingItem(int color, int rpm) {
        this.color = color;
        this.rpm = rpm;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getRpm() {
        return rpm;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }
}
