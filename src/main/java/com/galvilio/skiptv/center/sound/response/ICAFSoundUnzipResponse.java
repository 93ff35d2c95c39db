package com.galvilio.skiptv.center.sound.response;

import com.galvilio.skiptv.utils.sound.ICAFSoundFileResp;

/**
 * Posted by ICAFSoundCenter, under this class name, when the unpack of the voice pack is done.
 */
public class ICAFSoundUnzipResponse {

    private final ICAFSoundFileResp soundFileResp;

    public ICAFSoundUnzipResponse(ICAFSoundFileResp soundFileResp) {
        this.soundFileResp = soundFileResp;
    }

    public ICAFSoundFileResp getSoundFileResp() {
        return soundFileResp;
    }
}
