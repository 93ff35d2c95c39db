package com.galvilio.skiptv.libs.notify;

/**
 * Called on the posting thread; name always equals notification.name.
 */
public interface ICAFNotificationDelegate {
    void onReceiveNotification(String name, ICAFNotification notification);
}
