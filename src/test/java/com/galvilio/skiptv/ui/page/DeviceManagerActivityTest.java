package com.galvilio.skiptv.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.utils.SkipDataManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {

    private static final String MAC1 = "11:22:33:00:00:01";
    private static final String MAC2 = "11:22:33:00:00:02";
    private static final String MAC3 = "11:22:33:00:00:03";

    @Test
    public void addsAndRemovesRopesOfTheRoom() {
        System.setProperty("icdevice.ropes", MAC1 + "@2," + MAC2 + "@2," + MAC3 + "@2");
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        ICAFNotificationCenter.shared().post(ICAFBluetoothInitSDKRequest.class.getName(), new ICAFBluetoothInitSDKRequest());
        idle();

        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        idle();
        LinearLayout llRoom = activity.findViewById(R.id.ll_room);
        LinearLayout llFound = activity.findViewById(R.id.ll_found);
        assertEquals(0, llRoom.getChildCount());
        assertEquals(3, llFound.getChildCount());

        llFound.findViewWithTag(MAC1).performClick();
        llFound.findViewWithTag(MAC2).performClick();
        idle();
        assertEquals("[" + MAC1 + ":1, " + MAC2 + ":2]", room());
        assertEquals(2, llRoom.getChildCount());
        assertTrue(text(llRoom, MAC1).contains("玩家1"));
        assertTrue(text(llRoom, MAC2).contains("已连接"));
        assertEquals(1, llFound.getChildCount());
        assertTrue(text(llFound, MAC3).contains("信号"));

        llRoom.findViewWithTag(MAC1).performClick();
        idle();
        assertEquals("[" + MAC2 + ":2]", room());
        llFound.findViewWithTag(MAC3).performClick();
        idle();
        assertEquals("[" + MAC3 + ":1, " + MAC2 + ":2]", room());
        assertEquals(0, llFound.getChildCount());
    }

    private static String room() {
        List<PlayerInfo> list = SkipDataManger.getInstance().getLocalSpPlayInfoList();
        StringBuilder builder = new StringBuilder("[");
        for (PlayerInfo playerInfo : list) {
            builder.append(builder.length() > 1 ? ", " : "").append(playerInfo.getStrMac()).append(':').append(playerInfo.getPlayerNumber());
        }
        return builder.append(']').toString();
    }

    private static String text(LinearLayout layout, String mac) {
        return ((TextView) layout.findViewWithTag(mac)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
