package com.galvilio.skiptv.libs.notify;

import com.galvilio.skiptv.libs.common.ICAFError;

/**
 * One instance is shared by all delegates of a post; fields are public, so a change is seen by
 * later delegates.
 */
public class ICAFNotification {

    public String name;
    public Object object;
    public ICAFError error;

    public static ICAFNotification create(String name, Object object, ICAFError error){
        return new ICAFNotification(name, object, error);
    }

    public ICAFNotification(String name, Object object, ICAFError error) {
        this.name = name;
        this.object = object;
        this.error = error;
    }

    public ICAFNotification(String name, Object object) {
        this.name = name;
        this.object = object;
        this.error = null;
    }

    public ICAFNotification(String name) {
        this.name = name;
        this.object = null;
        this.error = null;
    }
}
