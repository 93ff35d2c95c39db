/*
 * Pairs a duration with a skip_count as two ints and can be passed through an Android Parcel.
 * writeToParcel writes duration then skip_count, and the Parcel constructor reads them back in
 * that same order, so reordering either side silently swaps the two values. CREATOR rebuilds
 * instances through that constructor.
 */
package com.galvilio.skiptv.libs.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvilio.skiptv.base.minify.UnMinify;

public class ICFreq implements Parcelable,UnMinify {
    private int duration;
    private int skip_count;

    public ICFreq() {}

    public ICFreq(int duration, int skip_count) {
        this.duration = duration;
        this.skip_count = skip_count;
    }

    protected ICFreq(Parcel in) {
        duration = in.readInt();
        skip_count = in.readInt();
    }

    public static final Creator<ICFreq> CREATOR = new Creator<ICFreq>() {
        @Override
        public ICFreq createFromParcel(Parcel in) {
            return new ICFreq(in);
        }

        @Override
        public ICFreq[] newArray(int size) {
            return new ICFreq[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSkip_count() {
        return skip_count;
    }

    public void setSkip_count(int skip_count) {
        this.skip_count = skip_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    // Must stay in step with ICFreq(Parcel). Both fields are written unconditionally, so a zero
    // value round-trips as zero.
    dest.writeInt(duration);
    dest.writeInt(skip_count);
    }
}
