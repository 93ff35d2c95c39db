package com.galvilio.skiptv.utils;

import static org.junit.Assert.assertEquals;

import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.model.PlayerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkipDataMangerTest {

    @After
    public void tearDown() {
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
    }

    private static String room(SkipDataManger manager) {
        StringBuilder sb = new StringBuilder();
        for (PlayerInfo info : manager.getLocalSpPlayInfoList()) {
            sb.append(info.getPlayerNumber()).append(info.getStrMac()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void playersGetTheLowestFreeNumber() {
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        SkipDataManger manager = SkipDataManger.getInstance();
        manager.addLocalSpPlayInfo("A", "a");
        manager.addLocalSpPlayInfo("B", "b");
        manager.addLocalSpPlayInfo("C", "c");
        manager.removeLocalSpPlayInfo("B");
        manager.addLocalSpPlayInfo("D", "d");
        assertEquals("1A 2D 3C", room(manager));
        // past three players every one gets 4
        manager.addLocalSpPlayInfo("E", "e");
        manager.addLocalSpPlayInfo("F", "f");
        assertEquals(5, manager.getLocalSpPlayInfoMap().size());
        assertEquals("1A 2D 3C 4", room(manager).substring(0, 10));
        // a player added again may keep its own number
        manager.removeLocalSpPlayInfo("E");
        manager.removeLocalSpPlayInfo("F");
        manager.removeLocalSpPlayInfo("D");
        manager.addLocalSpPlayInfo("A", "a");
        assertEquals("1A 3C", room(manager));
    }
}
