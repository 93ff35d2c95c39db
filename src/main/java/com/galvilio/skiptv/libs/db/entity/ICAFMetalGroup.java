/*
 * Carries one medal group (its string fields, int type, sort and status, and a list of MedalInfo)
 * across Android Parcels, and also serves as a plain bean. writeToParcel and the Parcel
 * constructor walk the fields in exactly the same order, so adding or moving a field means
 * changing both together. The nullable keyId is preceded by a presence byte. CREATOR is what the
 * platform calls to rebuild instances from that stream.
 */
package com.galvilio.skiptv.libs.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvilio.skiptv.base.minify.UnMinify;

import java.util.List;

public class ICAFMetalGroup implements Parcelable, UnMinify {

    private Long keyId;
    private String id;
    private String name;
    private String code_key;
    private String created_at;
    private String updated_at;
    private int type;
    private int sort;
    private int status;
    private List<MedalInfo> medals;

    protected ICAFMetalGroup(Parcel in) {
        // Byte 0 means keyId was null when written. Any other byte means a long follows, mirroring
        // writeToParcel.
        if (in.readByte() == 0) {
            keyId = null;
        } else {
            keyId = in.readLong();
        }
        id = in.readString();
        name = in.readString();
        code_key = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        type = in.readInt();
        sort = in.readInt();
        status = in.readInt();
        // Rebuilds the list written by writeTypedList using MedalInfo.CREATOR. A null list was
        // written as a -1 length and reads back as null rather than as an empty list.
        medals = in.createTypedArrayList(MedalInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so passing a null keyId would throw NullPointerException on
        // unboxing. The flag byte records null instead.
        if (keyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(keyId);
        }
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code_key);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeInt(type);
        dest.writeInt(sort);
        dest.writeInt(status);
        dest.writeTypedList(medals);
    }

    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are flattened into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static final CREATOR field by name to unparcel the class,
     * including inside lists read with createTypedArrayList.
     */
    public static final Creator<ICAFMetalGroup> CREATOR = new Creator<ICAFMetalGroup>() {
        @Override
        public ICAFMetalGroup createFromParcel(Parcel in) {
            return new ICAFMetalGroup(in);
        }

        @Override
        public ICAFMetalGroup[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new ICAFMetalGroup[size];
        }
    };

    public ICAFMetalGroup() {
    }

    /**
     * Stores the medals list reference as given, without copying, so later changes to that list
     * show through getMedals.
     */
    public ICAFMetalGroup(Long keyId, String id, String name, String code_key, String created_at, String updated_at, int type, int sort, int status, List<MedalInfo> medals) {
        this.keyId = keyId;
        this.id = id;
        this.name = name;
        this.code_key = code_key;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.type = type;
        this.sort = sort;
        this.status = status;
        this.medals = medals;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode_key() {
        return code_key;
    }

    public void setCode_key(String code_key) {
        this.code_key = code_key;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }
}
