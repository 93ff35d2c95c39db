/*
 * Serializable holder tying a doll number to two drawable resource references, resFirstDrawable
 * and resAnimDrawable; PlayerInfo carries one as a nested object.
 */
package com.galvilio.skiptv.model;

import java.io.Serializable;

public class DollParams implements Serializable {
    private int dollNumber;
    private int resFirstDrawable;
    private int resAnimDrawable;

    /**
     * Leaves all three values at 0 until the setters run.
     */
    public DollParams() {
    }

    /**
     * Sets all three values at once.
     */
    public DollParams(int dollNumber, int resFirstDrawable, int resAnimDrawable) {
        this.dollNumber = dollNumber;
        this.resFirstDrawable = resFirstDrawable;
        this.resAnimDrawable = resAnimDrawable;
    }

    public int getDollNumber() {
        return dollNumber;
    }

    public void setDollNumber(int dollNumber) {
        this.dollNumber = dollNumber;
    }

    public int getResFirstDrawable() {
        return resFirstDrawable;
    }

    public void setResFirstDrawable(int resFirstDrawable) {
        this.resFirstDrawable = resFirstDrawable;
    }

    public int getResAnimDrawable() {
        return resAnimDrawable;
    }

    public void setResAnimDrawable(int resAnimDrawable) {
        this.resAnimDrawable = resAnimDrawable;
    }
}
