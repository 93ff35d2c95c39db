/*
 * Plays full rounds on the main skip screen with two simulated ropes set through the
 * icdevice.ropes property, FAST at 3 and SLOW at 2 jumps a second. It then checks
 * SkipBaseActivity's static ranking and cue helpers directly. Each round opens the screen with a
 * stored mode card, presses the option button, runs the countdown screen and hands its result
 * back, which moves the skip mode from 1 to 2. The main looper is then advanced a second at a time
 * until the mode reaches 3. A subscriber records every voice action and each object spoken with
 * 715, and results are read from the shown player list and from the ICSkip rows in the database.
 */
package com.galvilio.skiptv.ui.page.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.R;
import com.galvilio.skiptv.center.base.ICAFPagePlayVoiceResponse;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.db.entity.ICAFVoiceBCSettingParams;
import com.galvilio.skiptv.libs.db.entity.ICSkip;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.libs.sdk.ICAFSDKManager;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.model.SkipCacheInfo;
import com.galvilio.skiptv.ui.page.ICSplashActivity;
import com.galvilio.skiptv.utils.SkipDataManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

@RunWith(RobolectricTestRunner.class)
public class SkipBaseActivityTest {

    /**
     * The number after @ in the property is the rate noted on each rope.
     */
    private static final String FAST = "AA:BB:CC:00:00:01"; // 3 jumps a second
    private static final String SLOW = "AA:BB:CC:00:00:02"; // 2 jumps a second

    /**
     * Every voice action code posted during the test, in posting order.
     */
    private final List<Integer> voices = new ArrayList<>();
    /** The counts that 715 speaks. */
    private final List<Object> counts = new ArrayList<>();

    @Before
    public void setUp() {
        // Both ropes are put in the room before each test, so the screen opens with two players to
        // connect.
        System.setProperty("icdevice.ropes", FAST + "@3," + SLOW + "@2");
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        SkipDataManger.getInstance().addLocalSpPlayInfo(FAST, "rope1");
        SkipDataManger.getInstance().addLocalSpPlayInfo(SLOW, "rope2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Voice responses are posted under the response class name; the subscriber keeps every
        // action and, for 715, its object.
        ICAFNotificationCenter.shared().subscribe(ICAFPagePlayVoiceResponse.class.getName(),
                (name, n) -> {
                    ICAFPagePlayVoiceResponse response = (ICAFPagePlayVoiceResponse) n.object;
                    voices.add(response.getnAction());
                    if (response.getnAction() == 715) counts.add(response.getObject());
                });
    }

    /** ICAFStorage outlives a test: the room and the chosen mode are left to no other test. */
    @After
    public void tearDown() {
        System.clearProperty("icdevice.ropes");
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        ICAFStorage.shared().removeValue(ICAFCacheKey.LastPlayMode);
    }

    /** From the app's start, with the ropes of the room connected. */
    private SkipActivity openSkip(int cardId) {
        // LastPlayMode chooses the card the screen opens with: in these tests 1 gives a 60 s timed
        // round and 3 gives a 500-jump round.
        ICAFStorage.shared().setIntValue(ICAFCacheKey.LastPlayMode, cardId);
        ICSplashActivity splash = Robolectric.buildActivity(ICSplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class, intent).setup().get();
        // One second of looper time lets both ropes connect, which the assertion below needs.
        idle(1);
        assertEquals(2, skip.getListPlayerConnected().size());
        return skip;
    }

    /** Presses the option button: the countdown runs and closes, then the ropes start. */
    private void startRound(SkipActivity skip) {
        // Mode 1 holds while the countdown runs and mode 2 once its result is handed back; the
        // round starts here even with RESULT_CANCELED.
        assertTrue(skip.isCanStart());
        skip.findViewById(R.id.sbt_skip_option).performClick();
        Intent readyGo = shadowOf(skip).getNextStartedActivityForResult().intent;
        assertEquals(SkipReadyGoActivity.class.getName(), readyGo.getComponent().getClassName());
        SkipReadyGoActivity countdown = Robolectric.buildActivity(SkipReadyGoActivity.class, readyGo).setup().get();
        // Seven seconds cover the countdown, after which it finishes itself.
        idle(7);
        assertTrue(countdown.isFinishing());
        assertEquals(1, skip.getnSkipMode());
        shadowOf(skip).receiveResult(readyGo, Activity.RESULT_CANCELED, null);
        assertEquals(2, skip.getnSkipMode());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the clock a second at a time while the condition holds (at most 300 s). */
    private static void idleWhile(BooleanSupplier condition) {
        // The loop stops as soon as the condition turns false; the 300 one-second steps bound a
        // round that never ends.
        for (int i = 0; i < 300 && condition.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /**
     * Returns the shown player with the MAC, or fails with the MAC as the message when there is
     * none.
     */
    private static PlayerInfo player(SkipActivity skip, String mac) {
        for (PlayerInfo playerInfo : skip.getListPlayerShow()) {
            if (mac.equals(playerInfo.getStrMac())) return playerInfo;
        }
        throw new AssertionError(mac);
    }

    /**
     * Returns the first stored result row whose MAC matches, or fails with the MAC as the message.
     */
    private static ICSkip row(String mac) {
        for (ICSkip skip : ICAFApplication.getDaoSession().getICSkipDao().loadAll()) {
            if (mac.equals(skip.getMac())) return skip;
        }
        throw new AssertionError(mac);
    }

    @Test
    public void roundByTimeRunsFromOptionButtonToResultsAndRestart() {
        SkipActivity skip = openSkip(1);
        startRound(skip);
        // 777 is posted as the round starts; in the sound tests it starts the mode music.
        assertTrue(voices.contains(777));

        idle(10);
        PlayerInfo fast = player(skip, FAST);
        PlayerInfo slow = player(skip, SLOW);
        // After 10 s of looper time each count is the rope's rate times its elapsed seconds, for
        // example FAST at 6 s has 18.
        assertTrue(fast.getSkipTime() > 5);
        assertEquals(3 * fast.getSkipTime(), fast.getSkipCount());
        assertEquals(2 * slow.getSkipTime(), slow.getSkipCount());
        assertEquals(fast.getSkipTime(), skip.getnSkippingDuration());
        assertEquals(1, fast.getRankingNumber());
        assertEquals(2, slow.getRankingNumber());
        assertTrue(fast.isOnFire());  // 180 jumps/min, the default full mark
        assertFalse(slow.isOnFire());
        assertTrue(voices.contains(724));
        // The fireworks stay hidden during the round and show only with the results.
        assertEquals(View.GONE, skip.findViewById(R.id.v_fireworks).getVisibility());

        // Runs the rest of the 60 s round until mode 3, the results.
        idleWhile(() -> skip.getnSkipMode() == 2);
        assertEquals(3, skip.getnSkipMode());
        assertEquals(60, skip.getnSkippingDuration());
        // one 715 at 30 s with the leader's count then, none with the last reports; one 727; no 726
        assertEquals(Arrays.asList(90), counts);
        assertEquals(1, Collections.frequency(voices, 727));
        assertFalse(voices.contains(726));
        // Final counts are 3 × 60 = 180 and 2 × 60 = 120.
        assertEquals(180, fast.getSkipCount());
        assertEquals(120, slow.getSkipCount());
        // 766 ends the music and 728 is the end_no_same_score cue; 729, the end_same_score cue, is
        // absent because 180 differs from 120.
        assertTrue(voices.containsAll(Arrays.asList(766, 728)));
        assertFalse(voices.contains(729));
        assertEquals(View.VISIBLE, skip.findViewById(R.id.v_fireworks).getVisibility());
        ImageView option = (ImageView) ((ViewGroup) skip.findViewById(R.id.sbt_skip_option)).getChildAt(0);
        assertEquals(R.drawable.ic_button_skip_restart_bg, shadowOf(option.getDrawable()).getCreatedFromResId());
        ICSkip result = row(FAST);
        // data_id joins the MAC and the measured time with an underscore.
        assertEquals(FAST + "_" + result.getMeasured_time(), result.getData_id());
        assertEquals(0, result.getMode());
        // Mode 0 with setting 60 is the timed round, and avg_freq is 180 jumps in 60 s taken per
        // minute.
        assertEquals(60, result.getSetting());
        assertEquals(180, result.getSkip_count());
        assertEquals(60, result.getElapsed_time());
        assertEquals(180, result.getAvg_freq());
        assertEquals(6, result.getFreqs().size());
        assertEquals(120, row(SLOW).getSkip_count());

        voices.clear();
        // In the results, the option button restarts: the mode goes back to 1, the count and rank
        // reset, and 723 is posted.
        skip.findViewById(R.id.sbt_skip_option).performClick();
        assertEquals(1, skip.getnSkipMode());
        assertEquals(0, fast.getSkipCount());
        assertEquals(0, fast.getRankingNumber());
        assertTrue(voices.contains(723));
        assertTrue(skip.isCanStart());
    }

    /** A rope's report of one second, as the device SDK hands it to the app. */
    private static void report(String mac, int second, int count) {
        ICDevice device = new ICDevice();
        device.setMacAddr(mac);
        ICSkipData data = new ICSkipData();
        data.elapsed_time = second;
        data.skip_count = count;
        ICAFSDKManager.getInstance().onReceiveSkipData(device, data);
    }

    @Test
    public void cuesCompareThePlayersOnceEveryRopeReportedTheSecond() {
        SkipActivity skip = openSkip(1);
        startRound(skip);
        // each rope reports on its own; FAST is behind at 1 s and passes SLOW at 2 s
        report(FAST, 1, 2);
        // SLOW reports before FAST each second, so comparing on any single report would mix
        // seconds; at 1 s SLOW leads 3 to 2, and at 2 s FAST leads 6 to 5.
        for (int second = 1; second <= 30; second++) {
            report(SLOW, second, 2 * second + 1);
            if (second > 1) report(FAST, second, 3 * second);
        }
        // Exactly one 726 is posted for the single pass at 2 s, and 715 is spoken once, at 30 s,
        // with FAST's 90.
        assertEquals(1, Collections.frequency(voices, 726));
        assertEquals(Arrays.asList(90), counts);
        assertEquals(1, player(skip, FAST).getRankingNumber());
        skip.findViewById(R.id.sbt_skip_option).performClick(); // ends the round, for the tests after this one
        idle(1);
    }

    @Test
    public void chosenModeByCountEndsWhenEveryRopeReachedTheCount() {
        SkipActivity skip = openSkip(1);
        // the mode screen stores the chosen card and closes
        skip.findViewById(R.id.sbt_skip_mode).performClick();
        Intent mode = shadowOf(skip).getNextStartedActivityForResult().intent;
        // Card 3 is stored before RESULT_OK is handed back, as the mode screen would do; the
        // screen then reads count mode 2 with a setting of 500.
        ICAFStorage.shared().setIntValue(ICAFCacheKey.LastPlayMode, 3);
        shadowOf(skip).receiveResult(mode, Activity.RESULT_OK, null);
        assertEquals(2, skip.getnSkippingMode());
        assertEquals(500, skip.getnSkippingSetting());

        startRound(skip);
        // FAST stabilizes at 500 while SLOW is still jumping, so the round stays in mode 2.
        idleWhile(() -> !player(skip, FAST).isStabilized());
        assertEquals(500, player(skip, FAST).getSkipCount());
        assertEquals(2, skip.getnSkipMode());
        idleWhile(() -> skip.getnSkipMode() == 2);
        assertEquals(3, skip.getnSkipMode());
        assertEquals(500, player(skip, SLOW).getSkipCount());
        assertEquals(1, player(skip, FAST).getRankingNumber()); // same count in less time
        assertTrue(voices.contains(728));
        // FAST first reaches 500 at 167 s, since 3 × 166 = 498, and SLOW reaches it at 250 s.
        assertEquals(167, row(FAST).getElapsed_time());
        assertEquals(250, row(SLOW).getElapsed_time());
    }

    @Test
    public void optionButtonWhileSkippingEndsTheRoundEarly() {
        SkipActivity skip = openSkip(1);
        startRound(skip);
        // Five seconds in, the option button ends the round and posts 710, which in the sound
        // tests stops a count from being spoken.
        idle(5);
        skip.findViewById(R.id.sbt_skip_option).performClick();
        assertTrue(voices.contains(710));
        idle(1);
        assertEquals(3, skip.getnSkipMode());
        ICSkip fast = row(FAST);
        // The elapsed time is 4 or 5, depending on whether the fifth report came before the press;
        // both ropes store the same value.
        assertTrue(fast.getElapsed_time() >= 4 && fast.getElapsed_time() <= 5);
        assertEquals(3 * fast.getElapsed_time(), fast.getSkip_count());
        assertEquals(fast.getElapsed_time(), row(SLOW).getElapsed_time());

        // the device screen closes with one rope left in the room
        skip.findViewById(R.id.sbt_skip_option).performClick();
        skip.findViewById(R.id.sbt_skip_device).performClick();
        Intent devices = shadowOf(skip).getNextStartedActivityForResult().intent;
        // The room is changed before the result is handed back; the screen rereads it and keeps
        // one player.
        SkipDataManger.getInstance().removeLocalSpPlayInfo(SLOW);
        shadowOf(skip).receiveResult(devices, Activity.RESULT_OK, null);
        assertEquals(1, skip.getListPlayer().size());
    }

    /**
     * Builds a bare player with a count and elapsed seconds for the static helper checks.
     */
    private static PlayerInfo player(int count, int seconds) {
        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setSkipCount(count);
        playerInfo.setSkipTime(seconds);
        return playerInfo;
    }

    @Test
    public void rankingTieEndOnFireAndVoiceRules() {
        PlayerInfo a = player(10, 5);
        PlayerInfo b = player(20, 5);
        List<PlayerInfo> players = Arrays.asList(a, b);
        // rankPlayers returns true only when a player passes another; here b leads 20 to 10, so a
        // is ranked 2 and b is marked best.
        assertFalse(SkipBaseActivity.rankPlayers(players, 0));
        assertEquals(2, a.getRankingNumber());
        assertTrue(b.isBest());
        assertFalse(SkipBaseActivity.isTopTie(players));
        a.setSkipCount(25);
        assertTrue(SkipBaseActivity.rankPlayers(players, 0)); // a passes b
        b.setSkipCount(25);
        // A tie is not a pass, and isTopTie reports the shared lead.
        assertFalse(SkipBaseActivity.rankPlayers(players, 0));
        assertTrue(SkipBaseActivity.isTopTie(players));
        b.setSkipTime(4);
        SkipBaseActivity.rankPlayers(players, 2); // by count: the same count in less time wins
        assertEquals(1, b.getRankingNumber());
        assertFalse(SkipBaseActivity.isTopTie(players));
        a.setSkipTime(4);
        SkipBaseActivity.rankPlayers(players, 2);
        a.setSkipCount(26);
        assertFalse(SkipBaseActivity.rankPlayers(players, 2)); // pulling ahead from level is not passing

        // isAllStabilized needs every player to be stabilized.
        assertFalse(SkipBaseActivity.isAllStabilized(players));
        a.setStabilized(true);
        b.setStabilized(true);
        assertTrue(SkipBaseActivity.isAllStabilized(players));

        // The parameters are built from positional values; the setters below turn off full marks,
        // the gap type and the total broadcast in turn.
        ICAFVoiceBCSettingParams params = new ICAFVoiceBCSettingParams(1, 0, 1, 150, 10, 50, 1, 1, 1, 0, "", 1);
        for (int second = 0; second <= 8; second++) {
            // Each cache entry is a count and a second: a jumps nothing for 3 s and then 3 a
            // second, while b jumps 2 a second throughout.
            a.getListSkipCache().add(new SkipCacheInfo(second < 3 ? 0 : 3 * (second - 2), second));
            b.getListSkipCache().add(new SkipCacheInfo(2 * second, second));
        }
        assertEquals(180, SkipBaseActivity.getSpeed(a.getListSkipCache())); // over the last 5 s only
        // Over the last 5 s, a gains 18 − 3 = 15 jumps, which is 180 a minute and on fire; b gains
        // 16 − 6 = 10, which is 120 a minute and not on fire. Once full marks are off, a is not on
        // fire either.
        assertTrue(SkipBaseActivity.isOnFire(a, params));
        assertFalse(SkipBaseActivity.isOnFire(b, params));
        params.setFullMarksOpen(0);
        assertFalse(SkipBaseActivity.isOnFire(a, params));

        assertEquals(2, SkipBaseActivity.getBroadcastStep(params, 25, 120)); // every 10 s
        params.setBcGapType(0);
        assertEquals(2, SkipBaseActivity.getBroadcastStep(params, 25, 120)); // every 50 jumps
        params.setTotalOpen(0);
        // With the total broadcast off, the step is 0 whatever the gap type.
        assertEquals(0, SkipBaseActivity.getBroadcastStep(params, 25, 120));

        // For mode 0 and 60 s, moving from 49 to 50 counts and 50 to 51 does not, so the cue fires
        // once as the last ten seconds begin; mode 2 with 500 gives false for the step shown.
        assertTrue(SkipBaseActivity.isLastSeconds(0, 60, 49, 50));
        assertFalse(SkipBaseActivity.isLastSeconds(0, 60, 50, 51));
        assertFalse(SkipBaseActivity.isLastSeconds(2, 500, 489, 490));
    }
}
