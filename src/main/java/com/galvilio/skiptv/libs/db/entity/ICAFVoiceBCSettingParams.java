/*
 * Holds voice broadcast settings as int switches, plus an interval choice, a full-mark rpm and a
 * music file name. The boolean helpers turn the int fields into flags: only the value 1 counts as
 * on, except isTimesGapOpen, which tests for 0. They are marked @JSONField(serialize = false) so
 * fastjson writes only the raw int fields. clone gives an independent copy because every field is
 * a primitive or an immutable String.
 */
package com.galvilio.skiptv.libs.db.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ICAFVoiceBCSettingParams implements Serializable, Cloneable {
    private int totalOpen;//是否开启语音功能
    private int voiceType;
    private int fullMarksOpen;//满分播报开关
    private int fullMarkRpm;//满分播报对应转速
    private int durationGapSecond;//时间间隔(s)
    private int timesGapTimes;//次数间隔(次)
    private int bcGapOpen;//间隔播报开关
    private int bcGapType;//播报间隔类型：1：按时间间隔；0：按次数间隔
    private int musicOpen;//音乐播放开关
    private int musicType;//音乐播放类型
    private String musicFileName;//音乐播放文件名称
    private int skipStartCountdown;//跳绳开始倒数开关

    public ICAFVoiceBCSettingParams() {
    }

    public ICAFVoiceBCSettingParams(int totalOpen, int voiceType, int fullMarksOpen, int fullMarkRpm, int durationGapSecond, int timesGapTimes, int bcGapOpen, int bcGapType, int musicOpen, int musicType, String musicFileName, int skipStartCountdown) {
        this.totalOpen = totalOpen;
        this.voiceType = voiceType;
        this.fullMarksOpen = fullMarksOpen;
        this.fullMarkRpm = fullMarkRpm;
        this.durationGapSecond = durationGapSecond;
        this.timesGapTimes = timesGapTimes;
        this.bcGapOpen = bcGapOpen;
        this.bcGapType = bcGapType;
        this.musicOpen = musicOpen;
        this.musicType = musicType;
        this.musicFileName = musicFileName;
        this.skipStartCountdown = skipStartCountdown;
    }

    /**
     * Only exactly 1 counts as on, so any other value such as 0, 2 or -1 reads as off. Without the
     * annotation, fastjson would treat this is-prefixed getter as an extra openTotal property.
     */
    @JSONField(serialize = false)
    public boolean isOpenTotal(){
        return totalOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isFullMarksOpen(){
        return fullMarksOpen == 1;
    }

    /**
     * isDurationGapOpen and isTimesGapOpen both read bcGapType only, not bcGapOpen. With bcGapType
     * 1 and bcGapOpen 0, this returns true while isMiddleOpen returns false. A bcGapType of 2
     * makes both interval helpers false.
     */
    @JSONField(serialize = false)
    public boolean isDurationGapOpen(){
        return bcGapType == 1;
    }

    @JSONField(serialize = false)
    public boolean isTimesGapOpen(){
        return bcGapType == 0;
    }

    /**
     * The only helper that reads bcGapOpen, so whether interval broadcasting is on must come from
     * here, not from the two bcGapType helpers.
     */
    @JSONField(serialize = false)
    public boolean isMiddleOpen(){
        return bcGapOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isMusicOpen(){
        return musicOpen == 1;
    }

    public int getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(int totalOpen) {
        this.totalOpen = totalOpen;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public int getFullMarksOpen() {
        return fullMarksOpen;
    }

    public void setFullMarksOpen(int fullMarksOpen) {
        this.fullMarksOpen = fullMarksOpen;
    }

    public int getFullMarkRpm() {
        return fullMarkRpm;
    }

    public void setFullMarkRpm(int fullMarkRpm) {
        this.fullMarkRpm = fullMarkRpm;
    }

    public int getDurationGapSecond() {
        return durationGapSecond;
    }

    public void setDurationGapSecond(int durationGapSecond) {
        this.durationGapSecond = durationGapSecond;
    }

    public int getTimesGapTimes() {
        return timesGapTimes;
    }

    public void setTimesGapTimes(int timesGapTimes) {
        this.timesGapTimes = timesGapTimes;
    }

    public int getBcGapOpen() {
        return bcGapOpen;
    }

    public void setBcGapOpen(int bcGapOpen) {
        this.bcGapOpen = bcGapOpen;
    }

    public int getBcGapType() {
        return bcGapType;
    }

    public void setBcGapType(int bcGapType) {
        this.bcGapType = bcGapType;
    }

    public int getMusicOpen() {
        return musicOpen;
    }

    public void setMusicOpen(int musicOpen) {
        this.musicOpen = musicOpen;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getMusicFileName() {
        return musicFileName;
    }

    public void setMusicFileName(String musicFileName) {
        this.musicFileName = musicFileName;
    }

    public int getSkipStartCountdown() {
        return skipStartCountdown;
    }

    public void setSkipStartCountdown(int skipStartCountdown) {
        this.skipStartCountdown = skipStartCountdown;
    }

    /**
     * super.clone copies each field. With only ints and one String, the copy shares nothing
     * mutable, so changing the copy leaves the original unchanged.
     */
    @JSONField(serialize = false)
    @Override
    public ICAFVoiceBCSettingParams clone()
    {
        ICAFVoiceBCSettingParams o = null;
        try
        {
            o = (ICAFVoiceBCSettingParams) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached, since the class implements Cloneable. If it were, clone would return
            // null.
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // musicFileName is wrapped in single quotes, so a null name prints as 'null'.
        return "ICAFVoiceBCSettingParams{" +
                "totalOpen=" + totalOpen +
                ", voiceType=" + voiceType +
                ", fullMarksOpen=" + fullMarksOpen +
                ", fullMarkRpm=" + fullMarkRpm +
                ", durationGapSecond=" + durationGapSecond +
                ", timesGapTimes=" + timesGapTimes +
                ", bcGapOpen=" + bcGapOpen +
                ", bcGapType=" + bcGapType +
                ", musicOpen=" + musicOpen +
                ", musicType=" + musicType +
                ", musicFileName='" + musicFileName + '\'' +
                ", skipStartCountdown=" + skipStartCountdown +
                '}';
    }
}
