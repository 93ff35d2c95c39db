/*
 * A lazily created singleton over the private SharedPreferences file "ICAFCACHE", with typed
 * setters and getters. Its first shared() call reads the Context from ICAFGlobalConfig, so that
 * Context must be set beforehand; a null Context makes init throw. Every setter commits at once.
 * The getters return fixed defaults for missing keys: an empty string, 0, false, or the default
 * passed in.
 */
package com.galvilio.skiptv.libs.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ICAFStorage {
    private static ICAFStorage ____gsMgr;
    private static final Integer ___lock = 1;
    public static ICAFStorage shared() {
        synchronized (___lock) {
            if (null == ____gsMgr) {
                ICAFStorage mgr = new ICAFStorage();
                // init finishes before the instance is stored, so no other caller gets a
                // half-built store.
                mgr.init();
                ____gsMgr = mgr;
            }
        }

        return ____gsMgr;
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private void init()
    {
        String cacheName = "ICAFCACHE";

        sharedPreferences = ICAFGlobalConfig.shared().getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE); // 0在這處表示爲私有
        if (null != sharedPreferences) {
            editor = sharedPreferences.edit();
        }

    }

    public void setStringValue(String key, String value) {
        if (null == editor) { return; }

        editor.putString(key, value);
        // commit writes before returning, so a value is stored by the time the setter ends, at the
        // cost of blocking the calling thread.
        editor.commit();
    }

    public void setIntValue(String key, Integer value) {
        if (null == editor) { return; }

        editor.putInt(key, value);
        editor.commit();
    }

    public void setLongValue(String key, Long value) {
        if (null == editor) { return; }

        editor.putLong(key, value);
        editor.commit();
    }
    public void setBooleanValue(String key, Boolean value) {
        if (null == editor) { return; }

        editor.putBoolean(key, value);
        editor.commit();
    }
    public void setFloatValue(String key, float value) {
        if (null == editor) { return; }

        editor.putFloat(key, value);
        editor.commit();
    }



    public String getStringValue(String key) {
        // Without preferences this returns the same default as for a missing key, so callers
        // cannot tell the two apart.
        if (null == sharedPreferences) { return ""; }
        return sharedPreferences.getString(key, "");
    }

    public Integer getIntValue(String key) {
        if (null == sharedPreferences) { return 0; }
        return sharedPreferences.getInt(key, 0);
    }

    public Integer getIntValueDefault(String key, int def) {
        if (null == sharedPreferences) { return def; }
        return sharedPreferences.getInt(key, def);
    }

    public long getLongValue(String key) {
        if (null == sharedPreferences) { return 0; }
        return sharedPreferences.getLong(key, 0);
    }

    public float getFloatValue(String key) {
        if (null == sharedPreferences) { return 0.0f; }
        return sharedPreferences.getFloat(key, 0.0f);
    }

    public boolean getBooleanValue(String key, boolean def) {
        if (null == sharedPreferences) { return def; }
        return sharedPreferences.getBoolean(key, def);
    }
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    /**
     * Unlike the setters, this does not check editor for null, and it returns true whether or not
     * the key existed.
     */
    public boolean removeValue(String key) { editor.remove(key); editor.commit(); return true; }



    /**
     * Sec items share the plain string key space, so getStringValue reads them too. This returns
     * true even when the setter returned early because editor was null.
     */
    public boolean setSecStringItem(String key, String value) {
        setStringValue(key, value);
        return true;
    }
    public String getSecStringItem(String key) {

        return getStringValue(key);
    }
    public boolean removeSecStringItem(String key) {
        editor.remove(key); editor.commit();
        return true;
    }
}
