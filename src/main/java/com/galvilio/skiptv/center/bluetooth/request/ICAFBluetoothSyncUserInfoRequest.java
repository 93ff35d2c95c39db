/*
 * Carries one app User. ICAFBluetoothCenterUtil.getSDKUserByICAF is the converter from a User to
 * the SDK's ICUserInfo.
 */
package com.galvilio.skiptv.center.bluetooth.request;

import com.galvilio.skiptv.libs.db.entity.User;

/**
 * Sends one user to the devices.
 */
public class ICAFBluetoothSyncUserInfoRequest {
    private User icafUser;

    public ICAFBluetoothSyncUserInfoRequest(User icafUser) {
        this.icafUser = icafUser;
    }

    public User getIcafUser() {
        return icafUser;
    }
}
