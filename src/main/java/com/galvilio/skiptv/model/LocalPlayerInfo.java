/*
 * Serializable record of a device identified by its MAC string, holding a status, a signal
 * strength and a player number that is assigned later.
 */
package com.galvilio.skiptv.model;

import java.io.Serializable;

public class LocalPlayerInfo implements Serializable {
    /**
     * Starts at -1 and changes only through setStatus.
     */
    private int status = -1;
    private String strMac;
    private int playerNumber = -1;//默认为-1，未有存储
    private int rssi;

    /**
     * Leaves rssi at 0; the two-argument constructor is for when a signal reading is at hand.
     */
    public LocalPlayerInfo(String mac) {
        this.strMac = mac;
    }

    public LocalPlayerInfo(String mac, int rssi) {
        this.strMac = mac;
        this.rssi = rssi;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    /**
     * Builds the label from the raw number, so a player with no number assigned yet gets "玩家-1".
     */
    public String getPlayerNumberName() {
        return "玩家" + playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
