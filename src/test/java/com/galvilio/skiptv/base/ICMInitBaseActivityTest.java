package com.galvilio.skiptv.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ICMInitBaseActivityTest {

    private static final String NAME = "ICMInitBaseActivityTest";

    /** A screen that subscribes the way the app's screens do and counts what it receives. */
    public static class CountingActivity extends ICMInitBaseActivity {
        int received;

        @Override protected int setLayout(Bundle savedInstanceState) { return 0; }
        @Override protected void initView(Bundle savedInstanceState) { }
        @Override protected void initData(Bundle savedInstanceState) { }
        @Override protected void subscribeNotification() { ICAFNotificationCenter.shared().subscribe(NAME, this); }
        @Override protected void unsubscribeNotification() { ICAFNotificationCenter.shared().unsubscribe(NAME, this); }
        @Override public void onReceiveNotification(String name, ICAFNotification notification) { received++; }
    }

    @Test
    public void aClosedScreenStopsReceivingNotifications() {
        ActivityController<CountingActivity> controller = Robolectric.buildActivity(CountingActivity.class).setup();
        ICAFNotificationCenter.shared().post(NAME, null);
        controller.pause().stop().destroy();
        ICAFNotificationCenter.shared().post(NAME, null);
        assertEquals(1, controller.get().received);
    }
}
