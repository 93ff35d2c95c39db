package com.galvilio.skiptv.base.common;

import com.alibaba.fastjson.TypeReference;
import com.galvilio.skiptv.base.ICAFJson;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.db.entity.User;
import com.galvilio.skiptv.utils.SkipDataManger;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: whether the device SDK is initialised (in memory, false at each start), and the
 * users and units kept in ICAFStorage.
 */
public class ICAFCommonlyCenter {

    private static volatile ICAFCommonlyCenter commonlyCenter;
    private boolean isInitSdk = false;

    public static ICAFCommonlyCenter getInstance() {
        if (commonlyCenter == null) {
            synchronized (ICAFCommonlyCenter.class) {
                if (commonlyCenter == null) {
                    commonlyCenter = new ICAFCommonlyCenter();
                }
            }
        }
        return commonlyCenter;
    }

    public boolean isInitSdk() {
        return isInitSdk;
    }

    public void setInitSdk(boolean initSdk) {
        isInitSdk = initSdk;
    }

    /**
     * An empty list until users are stored.
     */
    @SuppressWarnings("unchecked")
    public List<User> getListUser() {
        List<User> listUser = (List<User>) ICAFJson.typeToObject(ICAFStorage.shared().getStringValue(ICAFCacheKey.ListUser), new TypeReference<List<User>>() {
        }.getType());
        return listUser == null ? new ArrayList<>() : listUser;
    }

    /**
     * Null until an active user is stored.
     */
    public User getUserActive() {
        return ICAFJson.toJavaObject(ICAFStorage.shared().getStringValue(ICAFCacheKey.UserActive), User.class);
    }

    public int getUnitWeight() {
        return ICAFStorage.shared().getIntValue(ICAFCacheKey.UnitWeight);
    }

    public int getUnitHeight() {
        return ICAFStorage.shared().getIntValue(ICAFCacheKey.UnitHeight);
    }

    /**
     * The MACs of the ropes in the room.
     */
    public List<String> getListBindMac() {
        return new ArrayList<>(SkipDataManger.getInstance().getLocalSpPlayInfoMap().keySet());
    }
}
