/*
 * Tests the main screen's sound handling with Robolectric's ShadowMediaPlayer. Every created
 * player is collected, each data source reports a 100 ms duration, and asset file descriptors
 * become data sources named asset@offset, so the clips played can be compared with the clips() and
 * played() helpers from SoundSDKManagerTest. A subscriber counts sound-unpack requests. launch()
 * builds SkipActivity and idles the shared work thread, and voice codes are then posted as
 * ICAFPagePlayVoiceResponse notifications. The tests cover a first launch and the launch after it,
 * each code's clip, the spoken count, the mode music, and a failed unpack.
 */
package com.galvilio.skiptv.ui.page.skip;

import static com.galvilio.skiptv.utils.sound.SoundSDKManagerTest.clips;
import static com.galvilio.skiptv.utils.sound.SoundSDKManagerTest.played;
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

import org.junit.After;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkipActivitySoundTest {

    /**
     * Shadows of every MediaPlayer created during the test, in creation order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The number of sound-unpack requests seen on the notification center; a later launch must not
     * raise it past 1.
     */
    private int unpackRequests = 0;

    /** ICAFStorage outlives a test: start from a first launch with an empty room and leave none behind. */
    @After
    public void clearStorage() {
        // Clearing the stored sound version makes the next launch act as a first launch and unpack
        // again.
        ICAFStorage.shared().removeValue(ICAFCacheKey.SOUND_LOCAL_VERSION);
        ICAFStorage.shared().removeValue(ICAFCacheKey.LocalPlayInfo);
    }

    @Before
    public void setUp() {
        clearStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Every data source gets a 100 ms duration and no preparation delay, so each clip
        // completes quickly as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Names each descriptor-based data source by its start offset alone; the music check below
        // builds its expected source the same way.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // The subscriber listens on the request prefix plus the unpack request's class name and
        // only counts.
        ICAFNotificationCenter.shared().subscribe(ICAFApiConfig.REQUEST_PREFIX + ICAFSoundInitAssetsRequest.class.getName(),
                (name, n) -> unpackRequests++);
    }

    /** Opens the main screen and lets the unpack, its response and the welcome run. */
    private ActivityController<SkipActivity> launch() {
        ActivityController<SkipActivity> controller = Robolectric.buildActivity(SkipActivity.class).setup();
        // Idling the work thread's looper runs the work that was queued on it during setup, before
        // any assertion.
        shadowOf(ICAFThreadCache.shared().workHandlerThread.getLooper()).idle();
        return controller;
    }

    private static void post(int action, Object object) {
        // Posts under the response class name, carrying a voice action code and an optional
        // object.
        ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(action, object));
    }

    @Test
    public void firstLaunchUnpacksAndWelcomesAndTheNextLaunchSkipsTheUnpack() {
        ActivityController<SkipActivity> first = launch();
        // On a first launch the empty room gives the bind-device welcome, one unpack request, and
        // a stored version of 7.
        assertEquals(clips(0, "welcome_bind_device"), played(players));
        assertEquals(1, unpackRequests);
        assertEquals(7, (int) ICAFStorage.shared().getIntValue(ICAFCacheKey.SOUND_LOCAL_VERSION));
        first.pause().stop().destroy();

        // With one rope in the room, the second launch plays the active-device welcome, and the
        // stored version keeps a second unpack from being requested.
        SkipDataManger.getInstance().addLocalSpPlayInfo("C1:00:00:00:00:01", "rope");
        launch();
        assertEquals(clips(0, "welcome_active_device"), played(players));
        assertEquals(1, unpackRequests);
    }

    @Test
    public void eachVoiceCodePlaysItsClipAndTheModeMusic() throws Exception {
        launch();
        // The result is dropped so that the welcome clips are not counted with the codes below.
        played(players);
        // Each code plays one clip, in the same order as the expected clip list below.
        int[] codes = {702, 723, 711, 725, 724, 727, 726, 729, 728, 722, 721};
        List<DataSource> all = new ArrayList<>();
        for (int code : codes) {
            post(code, null);
            all.addAll(played(players));
        }
        assertEquals(clips(0, "start", "change_doll", "five_to_one", "on_fire_all_player", "on_fire_one_player",
                "last_ten_second", "beyond_player", "end_same_score", "end_no_same_score",
                "welcome_active_device", "welcome_bind_device"), all);

        // 715 with 23 speaks the count as three clips: num_2, num_10 and num_3.
        post(715, 23);
        assertEquals(clips(0, "num_2", "num_10", "num_3"), played(players));
        // 710 stops the count being spoken after its first clip
        post(715, 23);
        post(710, null);
        assertEquals(clips(0, "num_2"), played(players));

        // 777 starts the mode music, the asset time_60.mp3, on the first created player, and 766
        // takes that player to END.
        post(777, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer music = players.get(0);
        // The expected source uses the same asset@offset naming set in setUp, so the equality
        // shows which asset was loaded.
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
        // With the unpack failing, a voice code plays nothing and the stored version reads 0.
        launch();
        post(702, null);
        assertEquals(Arrays.asList(), played(players));
        assertEquals(0, (int) ICAFStorage.shared().getIntValue(ICAFCacheKey.SOUND_LOCAL_VERSION));
    }
}
