package com.galvilio.skiptv.utils.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.galvilio.skiptv.libs.common.ICAFGlobalConfig;
import com.galvilio.skiptv.libs.log.ICAFLog;

/**
 * 背景音乐：plays one music file at a time. The music files (time_60.mp3, time_180.mp3,
 * count_all.mp3) live in the app's assets, not in the unpacked sound folder: the screen plays the
 * music without waiting for the voice pack (777 is handled even while no SoundSDKManager exists)
 * and passes only the file name.
 */
public class ICAFMusicManger {

    private static final String TAG = "ICAFMusicManger";

    private static volatile ICAFMusicManger musicManger;

    private MediaPlayer mediaPlayer;

    private ICAFMusicManger() {
    }

    public static ICAFMusicManger getInstance() {
        if (musicManger == null) {
            synchronized (ICAFMusicManger.class) {
                if (musicManger == null) {
                    musicManger = new ICAFMusicManger();
                }
            }
        }
        return musicManger;
    }

    /**
     * Stops any music playing and plays musicFileName from the assets. isLoop comes from the
     * settings' music type (0 = loop): the music repeats until stop().
     */
    public synchronized void play(boolean isLoop, String musicFileName) {
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        AssetFileDescriptor afd = null;
        try {
            afd = ICAFGlobalConfig.shared().getContext().getAssets().openFd(musicFileName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(isLoop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ICAFLog.logE("SOUND", TAG, "play " + musicFileName + " failed: " + e);
            stop();
        } finally {
            // The player keeps its own copy of the descriptor, so a failed close leaves the music
            // playing.
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception e) {
                    ICAFLog.logW("SOUND", TAG, "close " + musicFileName + " failed: " + e);
                }
            }
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
