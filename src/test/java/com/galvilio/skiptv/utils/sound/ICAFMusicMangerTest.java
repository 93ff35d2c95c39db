package com.galvilio.skiptv.utils.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ICAFMusicMangerTest {

    @Test
    public void playsTheAssetMusicLoopingAndStopsTheOther() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // an asset is told by its offset in the app's resources
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);

        ICAFMusicManger.getInstance().play(false, "time_180.mp3");
        assertFalse(players.get(0).isLooping());
        ICAFMusicManger.getInstance().play(true, "count_all.mp3");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        MediaPlayer music = players.get(1);
        assertEquals(DataSource.toDataSource("asset@" + context.getAssets().openFd("count_all.mp3").getStartOffset()),
                shadowOf(music).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        assertTrue(music.isLooping());

        ICAFMusicManger.getInstance().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }
}
