/*
 * A marker type; Null() returns a new instance on each call, and equals is not overridden, so two
 * markers are never equal.
 */
package com.galvilio.skiptv.libs.common;

public class NSNull {
    public static NSNull Null() {
        return new NSNull();
    }
    NSNull(){
    }
}
