/*
 * Mutable per-player session state: device identity (MAC, name, signal strength), current skip
 * count and time, mode and setting values, ranking and best flags, doll display parameters, and a
 * local list of timestamped skip samples. It is Serializable and is also read by fastjson, which
 * leaves the sample list out when writing JSON. The full constructor fills the identity, ranking
 * and display fields; everything else changes only through setters.
 */
package com.galvilio.skiptv.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerInfo implements Serializable {
    /**
     * Defaults to 1 when the no-arg constructor is used; the full constructor overwrites it.
     */
    private int skipMode = 1;
    private boolean isStabilized;
    /**
     * Starts true and stays true until setFirstReceiveData(false) is called; nothing in this class
     * clears it.
     */
    private boolean isFirstReceiveData = true;
    private int playCount = 0;
    private int rankingNumber;
    private boolean isBest;
    /**
     * skippingMode and skippingSetting are stored apart from skipMode, and no method here keeps
     * them in step.
     */
    private int skippingMode;
    private int skippingSetting;
    private int playerNumber;
    private int skipCount;
    /**
     * Held as an int, while each SkipCacheInfo sample holds its time as a long.
     */
    private int skipTime;
    private String strMac;
    private String strDeviceName;
    private DollParams dollParams;
    private boolean isDollAnimStart = false;
    /**
     * Kept out of fastjson output, so a JSON round trip yields only the empty list from this
     * initializer; Java serialization still writes it, and SkipCacheInfo is Serializable for that
     * reason.
     */
    @JSONField(serialize = false)
    private List<SkipCacheInfo> listSkipCache = new ArrayList<>();//跳绳数据本地缓存
    private boolean isOnFire;
    /**
     * Both constructors keep the default of 150; only setnDollDuration changes it.
     */
    private int nDollDuration = 150; //娃娃掉落时间
    private int rssi;

    public PlayerInfo() {
    }

    /**
     * Sets seven fields; the rest keep their defaults, for example isFirstReceiveData stays true,
     * nDollDuration stays 150, and skipCount, skipTime, playCount and rssi stay 0.
     */
    public PlayerInfo(int skipMode, int playerNumber, String mac, boolean isBest, DollParams dollParams, int rankingNumber, boolean isOnFire) {
        this.skipMode = skipMode;
        this.playerNumber = playerNumber;
        this.strMac = mac;
        this.isBest = isBest;
        this.dollParams = dollParams;
        this.rankingNumber = rankingNumber;
        this.isOnFire = isOnFire;
    }

    public String getStrDeviceName() {
        return strDeviceName;
    }

    public void setStrDeviceName(String strDeviceName) {
        this.strDeviceName = strDeviceName;
    }

    public boolean isDollAnimStart() {
        return isDollAnimStart;
    }

    public void setDollAnimStart(boolean dollAnimStart) {
        isDollAnimStart = dollAnimStart;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds samples changes this
     * player's cache directly.
     */
    public List<SkipCacheInfo> getListSkipCache() {
        return listSkipCache;
    }

    /**
     * Replaces the list reference; passing null makes later getListSkipCache calls return null
     * instead of the initial empty list.
     */
    public void setListSkipCache(List<SkipCacheInfo> listSkipCache) {
        this.listSkipCache = listSkipCache;
    }

    public int getnDollDuration() {
        return nDollDuration;
    }

    public void setnDollDuration(int nDollDuration) {
        this.nDollDuration = nDollDuration;
    }

    public boolean isStabilized() {
        return isStabilized;
    }

    public int getSkippingMode() {
        return skippingMode;
    }

    public boolean isOnFire() {
        return isOnFire;
    }

    public void setOnFire(boolean onFire) {
        isOnFire = onFire;
    }

    public void setSkippingMode(int skippingMode) {
        this.skippingMode = skippingMode;
    }

    public int getSkippingSetting() {
        return skippingSetting;
    }

    public void setSkippingSetting(int skippingSetting) {
        this.skippingSetting = skippingSetting;
    }

    public void setStabilized(boolean stabilized) {
        isStabilized = stabilized;
    }

    public boolean isFirstReceiveData() {
        return isFirstReceiveData;
    }

    public void setFirstReceiveData(boolean firstReceiveData) {
        isFirstReceiveData = firstReceiveData;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getRankingNumber() {
        return rankingNumber;
    }

    public void setRankingNumber(int rankingNumber) {
        this.rankingNumber = rankingNumber;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipMode() {
        return skipMode;
    }

    public void setSkipMode(int skipMode) {
        this.skipMode = skipMode;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean best) {
        isBest = best;
    }

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public DollParams getDollParams() {
        return dollParams;
    }

    public void setDollParams(DollParams dollParams) {
        this.dollParams = dollParams;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
