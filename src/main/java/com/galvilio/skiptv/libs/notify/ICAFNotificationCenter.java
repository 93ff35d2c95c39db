package com.galvilio.skiptv.libs.notify;

import com.galvilio.skiptv.libs.common.ICAFError;
import com.galvilio.skiptv.utils.ICMLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFNotificationCenter {

    private String TAG = ICAFNotificationCenter.class.getSimpleName();
    /**
     * Maps each notification name to its delegates in subscription order; delivery follows that
     * order.
     */
    private HashMap<String, List<ICAFNotificationDelegate>> _notifyCenterMap = new HashMap<>();
    private static ICAFNotificationCenter ___gsNotificationCenterInst____;
    private static final Integer ___gsNotificationCenterToken____ = 1;

    /**
     * Creates the single instance on first call; the lock keeps concurrent first calls from
     * building two.
     */
    public static ICAFNotificationCenter shared(){
        synchronized (___gsNotificationCenterToken____) {
            if (null == ___gsNotificationCenterInst____) {
                ___gsNotificationCenterInst____ = new ICAFNotificationCenter();
            }
        }
        return ___gsNotificationCenterInst____;
    }

    /**
     * Replaces the map, dropping every existing subscription.
     */
    public void initModule(){
        _notifyCenterMap = new HashMap<>();
    }

    /**
     * Duplicates are not checked: subscribing the same delegate twice makes it receive each post
     * twice.
     */
    public void subscribe(String notificationName, ICAFNotificationDelegate delegate){
        List<ICAFNotificationDelegate> delegateList = new ArrayList<>();
        if (_notifyCenterMap.containsKey(notificationName)){
            delegateList = _notifyCenterMap.get(notificationName);
        }
        if (delegateList!=null){
            delegateList.add(delegate);
        }
        _notifyCenterMap.put(notificationName, delegateList);
    }

    /**
     * Delivers synchronously on the caller's thread; a name with no subscribers is ignored.
     */
    public void post(String name, Object object){
        ICMLogUtil.error(TAG, "post :->>>>" + name);
        if (_notifyCenterMap.containsKey(name)){
            List<ICAFNotificationDelegate> delegateList = _notifyCenterMap.get(name);
            if (delegateList!=null){
                ICMLogUtil.error(TAG, name);
                ICAFNotification notification = ICAFNotification.create(name, object, null);
                // A delegate must not subscribe or unsubscribe under this name from its callback,
                // or the ArrayList iterator throws ConcurrentModificationException.
                for (ICAFNotificationDelegate notificationDelegate : delegateList){
                    notificationDelegate.onReceiveNotification(name, notification);
                }
            }
        }
    }

    public void post(String name, Object object, ICAFError error){
        if (_notifyCenterMap.containsKey(name)){
            List<ICAFNotificationDelegate> delegateList = _notifyCenterMap.get(name);
            if (delegateList!=null){
                ICAFNotification notification = ICAFNotification.create(name, object, error);
                for (ICAFNotificationDelegate notificationDelegate : delegateList){
                    notificationDelegate.onReceiveNotification(name, notification);
                }
            }
        }
    }

    public void post(ICAFNotification notification){
        if (_notifyCenterMap.containsKey(notification.name)){
            List<ICAFNotificationDelegate> delegateList = _notifyCenterMap.get(notification.name);
            if (delegateList!=null){
                for (ICAFNotificationDelegate notificationDelegate : delegateList){
                    notificationDelegate.onReceiveNotification(notification.name, notification);
                }
            }
        }
    }

    /**
     * Removes only the first equal delegate; the list stays in the map even when it becomes empty.
     */
    public void unsubscribe(String name, ICAFNotificationDelegate delegate){
        if (_notifyCenterMap.containsKey(name)){
            List<ICAFNotificationDelegate> delegateList = _notifyCenterMap.get(name);
            if (delegateList!=null){
                for (int i = 0; i < delegateList.size(); i++) {
                    ICAFNotificationDelegate notificationDelegate = delegateList.get(i);
                    if (notificationDelegate.equals(delegate)){
                        delegateList.remove(delegate);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes at most one matching entry from each name's list.
     */
    public void unsubscribe(ICAFNotificationDelegate delegate){
        if (_notifyCenterMap.size() > 0){
            for (List<ICAFNotificationDelegate> delegateList : _notifyCenterMap.values()){
                for (int i = 0; i<delegateList.size(); i++){
                    ICAFNotificationDelegate notificationDelegate = delegateList.get(i);
                    if (notificationDelegate.equals(delegate)){
                        delegateList.remove(delegate);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Leaves the map null, so any later call other than initModule throws NullPointerException.
     */
    public void close(){
        _notifyCenterMap.clear();
        _notifyCenterMap = null;
    }

    public static String moduleVersion(){
        return "1.0.0";
    }

}
