package com.galvilio.skiptv.ui.page.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.galvilio.skiptv.base.ICAFApiConfig;
import com.galvilio.skiptv.center.base.ICAFPagePlayVoiceResponse;
import com.galvilio.skiptv.center.sound.request.ICAFSoundInitAssetsRequest;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.common.ICAFThreadCache;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.utils.SkipDataManger;
import com.galvilio.skiptv.utils.sound.SoundSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkipActivitySoundTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private int unpackRequests = 0;

    @Before
    public void setUp() {
        // ICAFStorage outlives a test: start from a first launch with an empty room
        ICAFStorage.shared().removeValue(ICAFCacheKey.SOUND_LOCAL_VERSION);
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
        ICAFStorage.shared().removeValue(ICAFCacheKey.VoiceBCSettingParams);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ICAFNotificationCenter.shared().subscribe(ICAFApiConfig.REQUEST_PREFIX + ICAFSoundInitAssetsRequest.class.getName(),
                (name, n) -> unpackRequests++);
    }

    /** Opens the main screen and lets the unpack, its response and the welcome run. */
    private ActivityController<SkipActivity> launch() {
        ActivityController<SkipActivity> controller = Robolectric.buildActivity(SkipActivity.class).setup();
        shadowOf(ICAFThreadCache.shared().workHandlerThread.getLooper()).idle();
        return controller;
    }

    /** The data sources played since the last call. */
    private List<DataSource> played() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<DataSource> list = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            list.add(p.getDataSource());
        }
        players.clear();
        return list;
    }

    private static List<DataSource> clips(String... names) {
        List<DataSource> list = new ArrayList<>();
        for (String name : names) {
            list.add(DataSource.toDataSource(SoundSDKManager.getSoundDefaultFolderPath() + "zh_hans/0/" + name + ".mp3"));
        }
        return list;
    }

    private static void post(int action, Object object) {
        ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(action, object));
    }

    @Test
    public void firstLaunchUnpacksAndWelcomesAndTheNextLaunchSkipsTheUnpack() {
        ActivityController<SkipActivity> first = launch();
        assertEquals(clips("welcome_bind_device"), played());
        assertEquals(1, unpackRequests);
        assertEquals(7, (int) ICAFStorage.shared().getIntValue(ICAFCacheKey.SOUND_LOCAL_VERSION));
        first.pause().stop().destroy();

        SkipDataManger.getInstance().addLocalSpPlayInfo("C1:00:00:00:00:01", "rope");
        launch();
        assertEquals(clips("welcome_active_device"), played());
        assertEquals(1, unpackRequests);
    }

    @Test
    public void eachVoiceCodePlaysItsClipAndTheModeMusic() throws Exception {
        launch();
        played();
        int[] codes = {702, 723, 711, 725, 724, 727, 726, 729, 728, 722, 721};
        List<DataSource> all = new ArrayList<>();
        for (int code : codes) {
            post(code, null);
            all.addAll(played());
        }
        assertEquals(clips("start", "change_doll", "five_to_one", "on_fire_all_player", "on_fire_one_player",
                "last_ten_second", "beyond_player", "end_same_score", "end_no_same_score",
                "welcome_active_device", "welcome_bind_device"), all);

        post(715, 23);
        assertEquals(clips("num_2", "num_10", "num_3"), played());
        // 710 stops the count being spoken after its first clip
        post(715, 23);
        post(710, null);
        assertEquals(clips("num_2"), played());

        post(777, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer music = players.get(0);
        long offset = RuntimeEnvironment.getApplication().getAssets().openFd("time_60.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), music.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        post(766, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, music.getState());
    }

    @Test
    public void aFailedUnpackLeavesNoManager() throws Exception {
        // a file where the sound folder goes makes the unpack fail
        assertTrue(new File(SoundSDKManager.getSoundDefaultFolderPath()).createNewFile());
        launch();
        post(702, null);
        assertEquals(Arrays.asList(), played());
        assertEquals(0, (int) ICAFStorage.shared().getIntValue(ICAFCacheKey.SOUND_LOCAL_VERSION));
    }
}
