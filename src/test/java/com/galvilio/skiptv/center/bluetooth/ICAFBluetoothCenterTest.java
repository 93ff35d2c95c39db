/*
 * Drives ICAFBluetoothCenter through the notification center: requests are posted under their
 * class names, the main looper is idled, and each response object of the subscribed types is
 * appended, in posting order, to responses. The ropes come from icdevice.properties, so scans,
 * connections and skip rounds are repeatable and advance with Robolectric's main-looper clock.
 * setUp first resets singleton state that earlier tests leave behind, namely the SDK-initialised
 * flag, the ropes system property and the stored local play info, and tests that need the SDK post
 * an init request before anything else. Some tests call the center's device callbacks directly
 * instead.
 */
package com.galvilio.skiptv.center.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import com.galvilio.skiptv.base.common.ICAFCommonlyCenter;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothKitchenDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSdkInitResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSkipBatteryDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSkipDataResponse;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.utils.SkipDataManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ICAFBluetoothCenterTest {

    // the ropes of icdevice.properties; rope 1 jumps 3 times a second
    private static final String ROPE1 = "AA:BB:CC:00:00:01";
    private static final String ROPE2 = "AA:BB:CC:00:00:02";
    private static final String ROPE3 = "AA:BB:CC:00:00:03";

    /**
     * Every response the subscriptions deliver, in arrival order; received and skipData filter it
     * by type.
     */
    private final List<Object> responses = new ArrayList<>();

    @Before
    public void setUp() {
        // these singletons outlive the app of the test before
        ICAFCommonlyCenter.getInstance().setInitSdk(false);
        // Clears any rope list given as a system property, so only the ropes of
        // icdevice.properties are used.
        System.clearProperty("icdevice.ropes");
        // Local play info marks which ropes are already in the room; removing it keeps one test's
        // room out of the next.
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        for (Class<?> response : Arrays.asList(ICAFBluetoothSdkInitResponse.class, ICAFBluetoothScanDeviceResponse.class,
                ICAFBluetoothConnectStatusResponse.class, ICAFBluetoothSkipDataResponse.class,
                ICAFBluetoothSkipBatteryDataResponse.class, ICAFBluetoothKitchenDataResponse.class)) {
            ICAFNotificationCenter.shared().subscribe(response.getName(), (name, notification) -> responses.add(notification.object));
        }
    }

    @After
    public void tearDown() {
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
    }

    /**
     * Idling the main looper after posting lets the center's work queued there run before the
     * caller asserts.
     */
    private void post(Object request) {
        ICAFNotificationCenter.shared().post(request.getClass().getName(), request);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the original order of responses, which the scan and connect assertions rely on.
     */
    private <T> List<T> received(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object response : responses) {
            if (type.isInstance(response)) {
                list.add(type.cast(response));
            }
        }
        return list;
    }

    private List<ICSkipData> skipData() {
        List<ICSkipData> list = new ArrayList<>();
        for (ICAFBluetoothSkipDataResponse response : received(ICAFBluetoothSkipDataResponse.class)) {
            list.add(response.getData());
        }
        return list;
    }

    @Test
    public void requestsBeforeInitAreDroppedAndInitReportsSuccess() {
        // Before the SDK is initialised the scan request yields no response at all.
        post(new ICAFBluetoothScanDeviceRequest());
        assertTrue(responses.isEmpty());

        // what ICMRequestPermissionActivity.initSdk posts once the permissions are granted
        post(new ICAFBluetoothInitSDKRequest());
        List<ICAFBluetoothSdkInitResponse> inits = received(ICAFBluetoothSdkInitResponse.class);
        assertEquals(1, inits.size());
        assertTrue(inits.get(0).isSuccess());
        assertTrue(ICAFCommonlyCenter.getInstance().isInitSdk());
    }

    @Test
    public void scanReportsRopesNotInTheRoomAndAddConnectsThem() {
        post(new ICAFBluetoothInitSDKRequest());
        // a connected rope is not reported: free the ones that the tests before connected
        post(new ICAFBluetoothRemoveDevicesRequest(Arrays.asList(ROPE1, ROPE3)));
        responses.clear();
        // Rope 2 is put in the room, so the scan must report only ropes 1 and 3, in that order.
        SkipDataManger.getInstance().addLocalSpPlayInfo(ROPE2, "rope 2");

        post(new ICAFBluetoothScanDeviceRequest());
        List<String> scanned = new ArrayList<>();
        for (ICAFBluetoothScanDeviceResponse response : received(ICAFBluetoothScanDeviceResponse.class)) {
            assertEquals(3, response.getDevice().getDevice_type());
            scanned.add(response.getDevice().getMac());
        }
        assertEquals(Arrays.asList(ROPE1, ROPE3), scanned);

        post(new ICAFBluetoothAddDevicesRequest(scanned));
        List<String> connected = new ArrayList<>();
        for (ICAFBluetoothConnectStatusResponse response : received(ICAFBluetoothConnectStatusResponse.class)) {
            assertEquals(ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected, response.getState());
            connected.add(response.getDevice().getMacAddr());
        }
        // Each scanned rope is reported connected, in the order the add request listed them.
        assertEquals(scanned, connected);
    }

    @Test
    public void roundCountsGrowWithTheClockAndEndWithOneStabilizedRecord() {
        post(new ICAFBluetoothInitSDKRequest());
        post(new ICAFBluetoothAddDevicesRequest(Arrays.asList(ROPE1)));
        post(new ICAFBluetoothSkipStartOrStopRequest(true, ROPE1, 2, 10));
        // Nothing is posted until the clock moves.
        assertTrue(skipData().isEmpty());

        for (int second = 1; second <= 5; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<ICSkipData> data = skipData();
        assertEquals(Arrays.asList(3, 6, 9, 10), Arrays.asList(data.get(0).skip_count, data.get(1).skip_count,
                data.get(2).skip_count, data.get(3).skip_count));
        assertFalse(data.get(2).isStabilized);
        assertTrue(data.get(3).isStabilized);
        assertEquals(4, data.get(3).elapsed_time);

        // a stop after the end makes the rope send its last record again: not posted twice
        post(new ICAFBluetoothSkipStartOrStopRequest(false, ROPE1, 0, 0));
        // The repeated last record after the stop is dropped, so the count stays at four.
        assertEquals(4, skipData().size());
    }

    @Test
    public void stabilizedRecordsOutsideTheTimeWindowAreDropped() {
        ICDevice device = new ICDevice();
        device.setMacAddr("AA:BB:CC:00:00:99");
        // The window check works in whole seconds, as does the time field of each record.
        int now = (int) (System.currentTimeMillis() / 1000);
        ICAFBluetoothCenter center = ICAFBluetoothCenter.getInstance();

        // A stabilized record at a fixed old timestamp and one 3601 seconds ahead, just over an
        // hour, both fall outside the window and are not posted.
        center.onReceiveSkipData(device, record(true, 1483200000));
        center.onReceiveSkipData(device, record(true, now + 3601));
        assertTrue(skipData().isEmpty());

        // a running record is never checked; a stabilized one in the window is posted
        center.onReceiveSkipData(device, record(false, 0));
        // The running record passes even with time 0, and the stabilized one stamped now passes
        // too, giving two.
        center.onReceiveSkipData(device, record(true, now));
        assertEquals(2, skipData().size());
    }

    @Test
    public void batteryAndKitchenReportsCarryTheirDeviceAndValue() {
        ICDevice device = new ICDevice();
        ICKitchenScaleData data = new ICKitchenScaleData();
        // The battery and kitchen callbacks are called directly, without SDK init, and each one
        // posts a response carrying the same device and value.
        ICAFBluetoothCenter.getInstance().onReceiveSkipBattery(device, 80);
        ICAFBluetoothCenter.getInstance().onReceiveKitchenScaleData(device, data);

        ICAFBluetoothSkipBatteryDataResponse battery = received(ICAFBluetoothSkipBatteryDataResponse.class).get(0);
        assertEquals(device, battery.getDevice());
        assertEquals(80, battery.getBattery());
        ICAFBluetoothKitchenDataResponse kitchen = received(ICAFBluetoothKitchenDataResponse.class).get(0);
        assertEquals(device, kitchen.getDevice());
        assertEquals(data, kitchen.getData());
    }

    /**
     * Builds a bare ICSkipData with only isStabilized and time set, enough for the center's
     * filtering.
     */
    private static ICSkipData record(boolean isStabilized, int time) {
        ICSkipData data = new ICSkipData();
        data.isStabilized = isStabilized;
        data.time = time;
        return data;
    }
}
