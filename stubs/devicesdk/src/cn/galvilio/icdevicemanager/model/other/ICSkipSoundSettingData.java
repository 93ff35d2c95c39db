// Stand-in for the device SDK (the vendor library can't be had): the voice settings of a rope
// with a speaker.
package cn.galvilio.icdevicemanager.model.other;

public class ICSkipSoundSettingData {
    public boolean isOpen;
    public int voiceType;
    /** Announce at every interval. */
    public boolean isIntervalOpen;
    /** 1 every intervalValue seconds, 0 every intervalValue jumps. */
    public int intervalType;
    public int intervalValue;
    /** Announce when the speed reaches fullScoreRpm jumps per minute. */
    public boolean isFullScoreOpen;
    public int fullScoreRpm;
}
