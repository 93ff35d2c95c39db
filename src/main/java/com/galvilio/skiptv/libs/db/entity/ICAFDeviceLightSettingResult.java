/*
 * Groups the light settings for one mac: a list of color and rpm items plus an isOpen int. clone
 * makes a shallow copy, and toString prints mac and isOpen with the list rendered as JSON by
 * ICAFJson.
 */
package com.galvilio.skiptv.libs.db.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.galvilio.skiptv.base.ICAFJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFDeviceLightSettingResult implements Serializable, Cloneable {
    private String mac;
    /**
     * Starts as an empty ArrayList for the no-arg constructor. The full constructor and setDatas
     * store whatever list is passed, including null.
     */
    private List<ICAFDeviceLightSettingItem> datas = new ArrayList<>();
    private int isOpen = 0;

    public ICAFDeviceLightSettingResult() {
    }

    public ICAFDeviceLightSettingResult(String mac, List<ICAFDeviceLightSettingItem> datas, int isOpen) {
        this.mac = mac;
        this.datas = datas;
        this.isOpen = isOpen;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<ICAFDeviceLightSettingItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFDeviceLightSettingItem> datas) {
        this.datas = datas;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    @JSONField(serialize = false)
    @Override
    public ICAFDeviceLightSettingResult clone()
    {
        ICAFDeviceLightSettingResult o = null;
        try
        {
            // Object.clone copies field values only, so the copy shares the same datas list and
            // item objects. Adding to the list or editing items through the clone changes the
            // original too.
            o = (ICAFDeviceLightSettingResult) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return o;
    }
    @Override
    public String toString() {
        String json = "";
        // A null datas prints as an empty string after "datas:" instead of passing null to
        // ICAFJson.
        if (datas != null) {
            json = ICAFJson.beanToJson(datas);
        }
        return "DeviceLightSettingResult"
        + " mac:" + mac
        + " isOpen:" + isOpen
        + " datas:" + json;
    }
}
