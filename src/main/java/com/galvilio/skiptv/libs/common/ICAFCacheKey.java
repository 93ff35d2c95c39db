package com.galvilio.skiptv.libs.common;

/**
 * The keys of the values the app keeps in ICAFStorage.
 */
public class ICAFCacheKey {
    /** Version of the voice pack unpacked into the sound folder. */
    public static final String SOUND_LOCAL_VERSION = "SOUND_LOCAL_VERSION";
    /** The voice and music settings (ICAFVoiceBCSettingParams), as JSON. */
    public static final String VoiceBCSettingParams = "VoiceBCSettingParams";
    /** Whether the user agreed to the privacy agreement. */
    public static final String hasAgreeSign = "hasAgreeSign";
    /** The chosen mode card id, 1 to 6. */
    public static final String LastPlayMode = "LastPlayMode";
    /** The room's players by rope MAC, as JSON. */
    public static final String LocalPlayInfo = "LocalPlayInfo";
    /** The users synced to the devices, as JSON. */
    public static final String ListUser = "ListUser";
    /** The active user, as JSON. */
    public static final String UserActive = "UserActive";
    /** Weight unit code of the users (ICAFConvertHelper.toICWeightUnit). */
    public static final String UnitWeight = "UnitWeight";
    /** Height unit code of the users (ICAFConvertHelper.toICRulerUnit). */
    public static final String UnitHeight = "UnitHeight";
}
