package com.galvilio.skiptv.utils.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.galvilio.skiptv.libs.common.ICAFGlobalConfig;
import com.galvilio.skiptv.libs.log.ICAFLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 语音播报：plays the clips of the voice pack that ICAFSoundCenter unpacks into
 * getSoundDefaultFolderPath(). The pack holds one folder per language and voice type,
 * "<language>/<voiceType>/", with one mp3 per cue and the number clips num_0 to num_9, num_10 (十),
 * num_100 (百) and num_1000 (千). Starting a cue stops the clip playing; the clips
 * of a number play one after the other. Used on the main thread.
 */
public class SoundSDKManager {

    private static final String TAG = "SoundSDKManager";

    private static final String START = "start";
    private static final String CHANGE_DOLL = "change_doll";
    private static final String FIVE_TO_ONE = "five_to_one";
    private static final String ON_FIRE_ALL_PLAYER = "on_fire_all_player";
    private static final String ON_FIRE_ONE_PLAYER = "on_fire_one_player";
    private static final String LAST_TEN_SECOND = "last_ten_second";
    private static final String BEYOND_PLAYER = "beyond_player";
    private static final String END_SAME_SCORE = "end_same_score";
    private static final String END_NO_SAME_SCORE = "end_no_same_score";
    private static final String WELCOME_ACTIVE_DEVICE = "welcome_active_device";
    private static final String WELCOME_BIND_DEVICE = "welcome_bind_device";
    private static final String NUMBER = "num_";
    private static final String SUFFIX = ".mp3";
    private static final int[] UNITS = {1000, 100, 10, 1};

    private static final List<String> CLIPS = Arrays.asList(START, CHANGE_DOLL, FIVE_TO_ONE,
            ON_FIRE_ALL_PLAYER, ON_FIRE_ONE_PLAYER, LAST_TEN_SECOND, BEYOND_PLAYER, END_SAME_SCORE,
            END_NO_SAME_SCORE, WELCOME_ACTIVE_DEVICE, WELCOME_BIND_DEVICE,
            "num_0", "num_1", "num_2", "num_3", "num_4", "num_5", "num_6", "num_7", "num_8", "num_9",
            "num_10", "num_100", "num_1000");

    private static volatile SoundSDKManager soundSDKManager;
    private static volatile boolean isInitSdkSuccess = false;

    private String strVoiceFolder;
    private final List<String> listClipPath = new ArrayList<>();
    private MediaPlayer mediaPlayer;

    private SoundSDKManager() {
    }

    /**
     * Loads the clips of voiceType and language from the sound folder; isIsInitSdkSuccess() tells
     * whether every clip the manager plays is there.
     */
    public static SoundSDKManager getInstance(Context context, int voiceType, String language) {
        if (soundSDKManager == null) {
            synchronized (SoundSDKManager.class) {
                if (soundSDKManager == null) {
                    soundSDKManager = new SoundSDKManager();
                }
            }
        }
        soundSDKManager.init(getSoundFolderPath(context) + language + "/" + voiceType + "/");
        return soundSDKManager;
    }

    public static String getSoundDefaultFolderPath() {
        return getSoundFolderPath(ICAFGlobalConfig.shared().getContext());
    }

    private static String getSoundFolderPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/sound/";
    }

    public static boolean isIsInitSdkSuccess() {
        return isInitSdkSuccess;
    }

    private void init(String voiceFolder) {
        stopPlay();
        strVoiceFolder = voiceFolder;
        boolean isAll = true;
        for (String clip : CLIPS) {
            if (!new File(voiceFolder + clip + SUFFIX).isFile()) {
                ICAFLog.logE("SOUND", TAG, "missing clip " + voiceFolder + clip + SUFFIX);
                isAll = false;
            }
        }
        isInitSdkSuccess = isAll;
    }

    public void playSoundStart() {
        playClips(START);
    }

    public void playSoundChangeDoll() {
        playClips(CHANGE_DOLL);
    }

    public void playSoundFiveToOne() {
        playClips(FIVE_TO_ONE);
    }

    public void playSoundOnFireAllPlayer() {
        playClips(ON_FIRE_ALL_PLAYER);
    }

    public void playSoundOnFireOnePlayer() {
        playClips(ON_FIRE_ONE_PLAYER);
    }

    public void playSoundLastTenSecond() {
        playClips(LAST_TEN_SECOND);
    }

    public void playSoundBeyondPlayer() {
        playClips(BEYOND_PLAYER);
    }

    public void playSoundEndSameScore() {
        playClips(END_SAME_SCORE);
    }

    public void playSoundEndNoSameScore() {
        playClips(END_NO_SAME_SCORE);
    }

    public void playSoundWelcomeActiveDevice() {
        playClips(WELCOME_ACTIVE_DEVICE);
    }

    public void playSoundWelcomeBindDevice() {
        playClips(WELCOME_BIND_DEVICE);
    }

    /**
     * Speaks number (0 to 9999, a round's count) in Chinese from the number clips: each digit with
     * its unit, 23 -> 2 10 3 (二十三); a leading 1 before 十 is dropped, 15 -> 10 5 (十五); zeros
     * inside the number are read once as 0, 105 -> 1 100 0 5 (一百零五), trailing zeros not at all,
     * 1200 -> 1 1000 2 100 (一千二). skipStartCountdown is the settings' start-countdown switch; the
     * start countdown has its own clip (playSoundFiveToOne), so a count is spoken the same either way.
     */
    public void playCountNumber(int skipStartCountdown, int number) {
        List<String> clips = new ArrayList<>();
        if (number == 0) {
            clips.add(NUMBER + 0);
        }
        boolean isStarted = false;
        boolean isZero = false;
        for (int unit : UNITS) {
            int digit = number / unit % 10;
            if (digit == 0) {
                isZero = isStarted;
                continue;
            }
            if (isZero) {
                clips.add(NUMBER + 0);
                isZero = false;
            }
            if (!(unit == 10 && digit == 1 && !isStarted)) {
                clips.add(NUMBER + digit);
            }
            if (unit > 1) {
                clips.add(NUMBER + unit);
            }
            isStarted = true;
        }
        playClips(clips.toArray(new String[0]));
    }

    /**
     * Stops the clip playing and drops the clips still waiting.
     */
    public void stopPlay() {
        listClipPath.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playClips(String... clips) {
        stopPlay();
        for (String clip : clips) {
            listClipPath.add(strVoiceFolder + clip + SUFFIX);
        }
        playNext();
    }

    private void playNext() {
        if (listClipPath.isEmpty()) {
            return;
        }
        String path = listClipPath.remove(0);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> {
            if (mediaPlayer == mp) {
                mediaPlayer = null;
                mp.release();
                playNext();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ICAFLog.logE("SOUND", TAG, "play " + path + " failed: " + e);
            stopPlay();
        }
    }
}
