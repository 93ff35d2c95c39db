package com.galvilio.skiptv.center.sound.request;

/**
 * Asks ICAFSoundCenter to unpack a voice pack from the app's assets into the default sound
 * folder. Posted under "ICAFApiConfigRequestPrefix_" + this class name; the answer is an
 * ICAFSoundUnzipResponse.
 */
public class ICAFSoundInitAssetsRequest {

    /** The voice pack the app ships in its assets. */
    private static final String DEFAULT_ASSETS_ZIP_NAME = "sound.zip";

    private final String assetsZipName;

    public ICAFSoundInitAssetsRequest() {
        this(DEFAULT_ASSETS_ZIP_NAME);
    }

    public ICAFSoundInitAssetsRequest(String assetsZipName) {
        this.assetsZipName = assetsZipName;
    }

    public String getAssetsZipName() {
        return assetsZipName;
    }
}
