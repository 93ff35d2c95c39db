package com.galvilio.skiptv.libs.db.entity;

import java.io.Serializable;

/**
 * A user whose data the devices keep. The uid is a primitive long, so two users' uids compare by
 * value with ==.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    private long uid;
    //yyyy-MM-dd
    private String birthday;
    //1 男, 2 女
    private int sex;
    //cm
    private int height;
    //kg
    private double weight;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "User{" +
                "uid=" + uid +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
