package com.galvilio.skiptv.libs.db.entity;

import com.galvilio.skiptv.base.minify.UnMinify;

import java.util.List;

/**
 * 跳绳结果, ICSkipDao存入表ICSKIP; freqs由FreqsGreenConverter存成JSON文本
 */
public class ICSkip implements UnMinify {

    private Long keyId;
    private String id;
    private String uid;
    private String suid;
    private String device_id;
    private String created_at;
    private String updated_at;
    private String mac;
    private String year;
    private String month;
    private String week;
    private String day;
    private String data_id;
    private int measured_time;
    private int mode;
    private int skip_count;
    private int elapsed_time;
    private int avg_freq;
    private int fastest_freq;
    private int synchronize;
    private int setting;
    private int is_deleted;
    private int sex;
    private int age;
    private int height;
    private double calories_burned;
    private double fat_burn_efficiency;
    private double weight;
    private String app_ver;
    private String ext_data;
    private int most_jump;
    private int source;
    private List<ICFreq> freqs;

    public ICSkip() {
    }

    public ICSkip(Long keyId, String id, String uid, String suid, String device_id, String created_at, String updated_at, String mac, String year, String month, String week, String day, String data_id, int measured_time, int mode, int skip_count, int elapsed_time, int avg_freq, int fastest_freq, int synchronize, int setting, int is_deleted, int sex, int age, int height, double calories_burned, double fat_burn_efficiency, double weight, String app_ver, String ext_data, int most_jump, int source, List<ICFreq> freqs) {
        this.keyId = keyId;
        this.id = id;
        this.uid = uid;
        this.suid = suid;
        this.device_id = device_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.mac = mac;
        this.year = year;
        this.month = month;
        this.week = week;
        this.day = day;
        this.data_id = data_id;
        this.measured_time = measured_time;
        this.mode = mode;
        this.skip_count = skip_count;
        this.elapsed_time = elapsed_time;
        this.avg_freq = avg_freq;
        this.fastest_freq = fastest_freq;
        this.synchronize = synchronize;
        this.setting = setting;
        this.is_deleted = is_deleted;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.calories_burned = calories_burned;
        this.fat_burn_efficiency = fat_burn_efficiency;
        this.weight = weight;
        this.app_ver = app_ver;
        this.ext_data = ext_data;
        this.most_jump = most_jump;
        this.source = source;
        this.freqs = freqs;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public int getMeasured_time() {
        return measured_time;
    }

    public void setMeasured_time(int measured_time) {
        this.measured_time = measured_time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSkip_count() {
        return skip_count;
    }

    public void setSkip_count(int skip_count) {
        this.skip_count = skip_count;
    }

    public int getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(int elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public int getAvg_freq() {
        return avg_freq;
    }

    public void setAvg_freq(int avg_freq) {
        this.avg_freq = avg_freq;
    }

    public int getFastest_freq() {
        return fastest_freq;
    }

    public void setFastest_freq(int fastest_freq) {
        this.fastest_freq = fastest_freq;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public int getSetting() {
        return setting;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getCalories_burned() {
        return calories_burned;
    }

    public void setCalories_burned(double calories_burned) {
        this.calories_burned = calories_burned;
    }

    public double getFat_burn_efficiency() {
        return fat_burn_efficiency;
    }

    public void setFat_burn_efficiency(double fat_burn_efficiency) {
        this.fat_burn_efficiency = fat_burn_efficiency;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getExt_data() {
        return ext_data;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public int getMost_jump() {
        return most_jump;
    }

    public void setMost_jump(int most_jump) {
        this.most_jump = most_jump;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public List<ICFreq> getFreqs() {
        return freqs;
    }

    public void setFreqs(List<ICFreq> freqs) {
        this.freqs = freqs;
    }
}
