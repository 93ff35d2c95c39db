package com.galvilio.skiptv.libs.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvilio.skiptv.base.minify.UnMinify;

public class MedalInfo implements Parcelable, UnMinify {

    public MedalInfo() {
    }

    protected MedalInfo(Parcel in) {
    }

    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel in) {
            return new MedalInfo(in);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
