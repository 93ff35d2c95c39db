/*
 * Per-device join state, keyed by MAC string, holding a step, a zero-based position, a background
 * position and a join flag; equality depends only on the MAC.
 */
package com.galvilio.skiptv.model;

import java.util.Objects;

public class SkipStatus {
    public int step = 0;
    public int position;
    public int bgPosition = 0;
    public String mac;
    public boolean isJoin;

    public SkipStatus() {
    }

    public SkipStatus(String mac) {
        this.mac = mac;
    }

    public SkipStatus(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns a prompt only for steps 0 and 1; any other value, such as 2 or -1, gives an empty
     * string.
     */
    public String getStepText() {
        if (step == 0) {
            return "跳绳加入游戏";
        } else if (step == 1) {
            return "跳绳切换选择角色";
        } else {
            return "";
        }
    }

    /**
     * Position is zero-based, so position 0 yields "玩家1".
     */
    public String getRoleName() {
        return "玩家" + (position + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SkipStatus that = (SkipStatus) o;
        // Compares only the MAC with null-safe Objects.equals, so two statuses with the same MAC
        // but different step or position are equal, and two built without a MAC (both null) are
        // equal as well.
        return Objects.equals(mac, that.mac);
    }

    @Override
    public int hashCode() {
        // Hashes only the MAC, which keeps it consistent with equals.
        return Objects.hash(mac);
    }
}
