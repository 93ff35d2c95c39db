package com.galvilio.skiptv.center.base;

/**
 * A voice or music event for the screen, posted under this class name. nAction is the voice code
 * (702 start, 715 count number, 777 music play, ...); object is what the code needs, e.g. the
 * count as an Integer for 715.
 */
public class ICAFPagePlayVoiceResponse {

    private final int nAction;
    private final Object object;

    public ICAFPagePlayVoiceResponse(int nAction) {
        this(nAction, null);
    }

    public ICAFPagePlayVoiceResponse(int nAction, Object object) {
        this.nAction = nAction;
        this.object = object;
    }

    public int getnAction() {
        return nAction;
    }

    public Object getObject() {
        return object;
    }
}
