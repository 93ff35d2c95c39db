/*
 * Serializable pair of a skip count and a long time value, used as one sample in PlayerInfo's
 * local skip cache.
 */
package com.galvilio.skiptv.model;

import java.io.Serializable;

public class SkipCacheInfo implements Serializable {
    private int skipCount;
    private long skipTime;

    /**
     * There is no default constructor, so every sample starts with both values set; the setters
     * can replace them later.
     */
    public SkipCacheInfo(int skipCount, long skipTime) {
        this.skipCount = skipCount;
        this.skipTime = skipTime;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public long getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }
}
