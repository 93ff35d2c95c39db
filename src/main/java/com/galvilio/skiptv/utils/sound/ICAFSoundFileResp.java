package com.galvilio.skiptv.utils.sound;

/**
 * Result of unpacking the voice pack: code 0 when every file was written into outputFilePath,
 * any other code when the unpack failed.
 */
public class ICAFSoundFileResp {

    private final int code;
    private final String outputFilePath;

    public ICAFSoundFileResp(int code, String outputFilePath) {
        this.code = code;
        this.outputFilePath = outputFilePath;
    }

    public int getCode() {
        return code;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }
}
