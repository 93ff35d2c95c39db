package com.galvilio.skiptv.utils.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galvilio.skiptv.center.sound.ICAFSoundCenterTest;
import com.galvilio.skiptv.center.sound.request.ICAFSoundInitAssetsRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundSDKManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The data sources of the players created so far, after the clips had time to finish. */
    public static List<DataSource> played(List<ShadowMediaPlayer> players) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<DataSource> list = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            list.add(p.getDataSource());
        }
        players.clear();
        return list;
    }

    /** The clips of voiceType in the unpacked pack. */
    public static List<DataSource> clips(int voiceType, String... names) {
        List<DataSource> list = new ArrayList<>();
        for (String name : names) {
            list.add(DataSource.toDataSource(SoundSDKManager.getSoundDefaultFolderPath() + "zh_hans/" + voiceType + "/" + name + ".mp3"));
        }
        return list;
    }

    @Test
    public void loadsOnlyAnUnpackedVoiceTypeAndPlaysFromIt() {
        SoundSDKManager.getInstance(context, 0, "zh_hans");
        assertFalse(SoundSDKManager.isIsInitSdkSuccess());
        ICAFSoundCenterTest.unpack(new ICAFSoundInitAssetsRequest());
        SoundSDKManager.getInstance(context, 9, "zh_hans");
        assertFalse(SoundSDKManager.isIsInitSdkSuccess());

        SoundSDKManager manager = SoundSDKManager.getInstance(context, 1, "zh_hans");
        assertTrue(SoundSDKManager.isIsInitSdkSuccess());
        manager.playSoundStart();
        assertEquals(clips(1, "start"), played(players));
    }

    @Test
    public void speaksNumbersInChineseFromTheNumberClips() {
        ICAFSoundCenterTest.unpack(new ICAFSoundInitAssetsRequest());
        SoundSDKManager manager = SoundSDKManager.getInstance(context, 0, "zh_hans");
        int[] numbers = {15, 105, 1200, 0, 110};
        String[][] expected = {
                {"num_10", "num_5"},
                {"num_1", "num_100", "num_0", "num_5"},
                {"num_1", "num_1000", "num_2", "num_100"},
                {"num_0"},
                {"num_1", "num_100", "num_1", "num_10"}};
        for (int i = 0; i < numbers.length; i++) {
            manager.playCountNumber(1, numbers[i]);
            assertEquals("number " + numbers[i], clips(0, expected[i]), played(players));
        }
    }
}
