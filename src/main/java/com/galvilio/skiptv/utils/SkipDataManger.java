/*
 * Holds fixed lookup tables for six jump-rope game modes (ids 1 to 6) and keeps the local
 * multi-player room roster in persistent storage. The constructor fills the tables through
 * initData, and the card builders copy each table's entry for a mode id into a Card, so every
 * table needs all six ids. The roster is one stored JSON map from mac to a JSON-encoded
 * PlayerInfo; each change reads the whole map, edits it and writes all of it back under the same
 * key. getInstance lazily creates one shared instance.
 */
package com.galvilio.skiptv.utils;

import android.text.TextUtils;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.base.ICAFJson;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.model.Card;
import com.galvilio.skiptv.model.PlayerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳绳模式以及房间每个玩家的数据仓库处理
 */
public class SkipDataManger {

    /**
     * Shared instance set on the first getInstance call; volatile so the double-checked lock in
     * getInstance hands other threads a fully built object.
     */
    private static volatile SkipDataManger skipDataManger;
    /**
     * Each table maps a mode id from 1 to 6 to a drawable id, a number or a file name. All are
     * filled by initData except hashMapDollBgResource, which getHashMapDoll fills on first use.
     */
    private HashMap<Integer, Integer> hashMapSkipHomeCardBgResource = new HashMap<>();
    private HashMap<Integer, Integer> hashMapSkipHomeCardButtonBgResource = new HashMap<>();
    private HashMap<Integer, Integer> hashMapSkipHomeCardButtonGrayBgResource = new HashMap<>();
    private HashMap<Integer, Integer> hashMapSkipHomeCardBigBgResource = new HashMap<>();
    private HashMap<Integer, Integer> hashMapSkipHomeCardBigBgBlurResource = new HashMap<>();
    private HashMap<Integer, Integer> hashMapSkipHomeCardSetting = new HashMap<>();
    private HashMap<Integer, Integer> hashMapSkipHomeCardSkipMode = new HashMap<>();
    private HashMap<Integer, Integer> hashMapDollBgResource = new HashMap<>();
    private HashMap<Integer, String> hashMapSkipHomeCardMusicFileName = new HashMap<>();

    /**
     * The constructor is public, so callers can also make separate instances, each with its own
     * freshly filled tables.
     */
    public SkipDataManger() {
        initData();
    }

    public static SkipDataManger getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // lock, stops two threads that both saw null from building two instances.
        if (skipDataManger == null) {
            synchronized (SkipDataManger.class) {
                if (skipDataManger == null) {
                    skipDataManger = new SkipDataManger();
                }
            }
        }
        return skipDataManger;

    }

    //游戏模式id 汇总
    public int[] getIds() {
        // getTopId and getBottomId split these ids into two rows of three. Each call returns a new
        // array, so a caller may change it freely.
        return new int[]{1, 2, 3, 4, 5, 6};
    }

    //第一行 id
    public int[] getTopId() {
        return new int[]{1, 2, 3};
    }

    //第二行 id
    public int[] getBottomId() {
        return new int[]{4, 5, 6};
    }

    //移除房间里面的某个不玩的玩家
    public void removeLocalSpPlayInfo(String mac) {
        // Removing a mac that is not in the roster changes nothing, but the map is still written
        // back.
        HashMap<String, String> playInfoMap = getLocalSpPlayInfoMap();
        playInfoMap.remove(mac);
        ICAFStorage.shared().setStringValue(ICAFCacheKey.LocalPlayInfo, ICAFJson.beanToJson(playInfoMap));
    }

    //添加房间里面的某个玩家，分配第一个空闲的玩家编号
    public void addLocalSpPlayInfo(String mac, String name) {
        HashMap<String, String> playInfoMap = getLocalSpPlayInfoMap();
        // Collects the numbers held by the other players; the lowest free one is picked below.
        List<Integer> numberList = new ArrayList<>();

        // Entries that fail to parse are skipped, so their numbers count as free. If mac is
        // already in the room, its own number counts as free, so it may keep it.
        for (Map.Entry<String, String> entry : playInfoMap.entrySet()) {
            PlayerInfo playerInfo = ICAFJson.toJavaObject(entry.getValue(), PlayerInfo.class);
            if (playerInfo != null && !entry.getKey().equals(mac)) {
                numberList.add(playerInfo.getPlayerNumber());
            }
        }


        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setStrMac(mac);
        playerInfo.setStrDeviceName(name);
        // Picks the lowest of 1, 2 and 3 not in numberList, and 4 when all three are taken,
        // whatever the others hold. Example: others hold 1 and 3, so the new player gets 2.
        if (!numberList.contains(1)) {
            playerInfo.setPlayerNumber(1);
            // put replaces any entry already stored under this mac, so adding a player again
            // updates its name.
            playInfoMap.put(mac, ICAFJson.beanToJson(playerInfo));
        } else {
            if (!numberList.contains(2)) {
                playerInfo.setPlayerNumber(2);
                playInfoMap.put(mac, ICAFJson.beanToJson(playerInfo));
            } else {
                if (!numberList.contains(3)) {
                    playerInfo.setPlayerNumber(3);
                    playInfoMap.put(mac, ICAFJson.beanToJson(playerInfo));
                } else {
                    playerInfo.setPlayerNumber(4);
                    playInfoMap.put(mac, ICAFJson.beanToJson(playerInfo));
                }
            }
        }

        ICAFStorage.shared().setStringValue(ICAFCacheKey.LocalPlayInfo, ICAFJson.beanToJson(playInfoMap));

    }

    //缓存的本地多人房间的玩家map
    public HashMap<String, String> getLocalSpPlayInfoMap() {
        return ICAFJson.toJavaMap(ICAFStorage.shared().getStringValue(ICAFCacheKey.LocalPlayInfo));
    }


    /**
     * Adds or replaces the entry under the player's mac as given, player number included, without
     * comparing it to the other players' numbers. Null input changes nothing.
     */
    public void changeLocalSpMap(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return;
        }
        HashMap<String, String> playInfoMap = getLocalSpPlayInfoMap();

        playInfoMap.put(playerInfo.getStrMac(), ICAFJson.beanToJson(playerInfo));
        ICAFStorage.shared().setStringValue(ICAFCacheKey.LocalPlayInfo, ICAFJson.beanToJson(playInfoMap));
    }

    /**
     * Replaces the whole roster with the list, keyed by each player's mac, so a later entry with
     * the same mac wins. A null or empty list leaves the stored roster as it was instead of
     * clearing it.
     */
    public void setLocalSpMap(List<PlayerInfo> playerInfoList) {

        HashMap<String, String> playInfoMap = new HashMap<>();
        if (playerInfoList != null && playerInfoList.size() > 0) {
            for (PlayerInfo info : playerInfoList) {
                playInfoMap.put(info.getStrMac(), ICAFJson.beanToJson(info));
            }
            ICAFStorage.shared().setStringValue(ICAFCacheKey.LocalPlayInfo, ICAFJson.beanToJson(playInfoMap));
        }

    }

    //缓存的本地多人房间的玩家列表，按玩家编号排序
    public List<PlayerInfo> getLocalSpPlayInfoList() {
        HashMap<String, String> playInfoMap = getLocalSpPlayInfoMap();
        List<PlayerInfo> playerInfoList = new ArrayList<>();
        for (Map.Entry<String, String> entry : playInfoMap.entrySet()) {
            // Every stored value must parse into a PlayerInfo here, since the result is added
            // without a null check and the comparator below calls methods on it.
            PlayerInfo playerInfo = ICAFJson.toJavaObject(entry.getValue(), PlayerInfo.class);
            playerInfoList.add(playerInfo);
        }
        // Ascending by player number. addLocalSpPlayInfo only assigns 1 to 4, so the subtraction
        // stays small. Collections.sort is stable, so equal numbers keep the HashMap's iteration
        // order, which is not fixed.
        Collections.sort(playerInfoList, (o1, o2) -> o1.getPlayerNumber() - o2.getPlayerNumber());
        return playerInfoList;
    }


    public HashMap<Integer, Integer> getHashMapDoll() {
        // Filled on the first call, then the same mutable map is returned each time. Only keys 0
        // and 3 have a drawable; any other key gives null.
        if (hashMapDollBgResource.size() > 0) {
            return hashMapDollBgResource;
        }
        hashMapDollBgResource.put(0, R.drawable.bg_doll_male);
        hashMapDollBgResource.put(3, R.drawable.bg_doll_female);
        return hashMapDollBgResource;
    }


    public Card getLastPlayModeInfo() {
        // The last mode id comes from storage, defaulting to 1 when nothing is stored. The Card is
        // filled like the card builders below, but with no spacing or view type set.
        int lastPlayMode = ICAFStorage.shared().getIntValueDefault(ICAFCacheKey.LastPlayMode, 1);
        Card card = new Card();
        card.setId(lastPlayMode);
        card.setting = hashMapSkipHomeCardSetting.get(lastPlayMode);
        card.skipMode = hashMapSkipHomeCardSkipMode.get(lastPlayMode);
        card.btnResource = hashMapSkipHomeCardButtonBgResource.get(lastPlayMode);
        card.btnResourceUnable = hashMapSkipHomeCardButtonGrayBgResource.get(lastPlayMode);
        card.bgCardResource = hashMapSkipHomeCardBgResource.get(lastPlayMode);
        card.bigBgResource = hashMapSkipHomeCardBigBgResource.get(lastPlayMode);
        card.bigBgBlurResource = hashMapSkipHomeCardBigBgBlurResource.get(lastPlayMode);

        return card;

    }

    //游戏模式-按钮可用背景
    public int getBtnBgResourceId(boolean isEnable, int cardId) {
        if (isEnable) {
            // cardId must be a mode id from 1 to 6. Any other id gets null from the map, and
            // unboxing it to int throws NullPointerException.
            return hashMapSkipHomeCardButtonBgResource.get(cardId);
        } else {
            // Gray variant for a disabled button, with the same 1 to 6 rule as the enabled branch.
            return hashMapSkipHomeCardButtonGrayBgResource.get(cardId);
        }

    }

    //游戏模式-背景歌曲
    public String getMusicFileName(int cardId) {
        // Returns null for an id outside 1 to 6.
        return hashMapSkipHomeCardMusicFileName.get(cardId);
    }

    //游戏模式-大背景
    public int getBigBgResourceId(boolean isNormal, int cardId) {
        if (isNormal) {
            // Same 1 to 6 rule as the button lookup: an unknown cardId throws NullPointerException
            // when unboxed.
            return hashMapSkipHomeCardBigBgResource.get(cardId);
        } else {
            // Blurred variant, with the same 1 to 6 rule.
            return hashMapSkipHomeCardBigBgBlurResource.get(cardId);
        }

    }

    //模式选择 数据源 顶部显示
    public List<Card> getCardTopData() {
        List<Card> cardList = new ArrayList<>();

        for (int id : getTopId()) {
            Card card = new Card();
            card.id = id;
            card.setting = hashMapSkipHomeCardSetting.get(id);
            card.skipMode = hashMapSkipHomeCardSkipMode.get(id);
            card.btnResource = hashMapSkipHomeCardButtonBgResource.get(id);
            card.btnResourceUnable = hashMapSkipHomeCardButtonGrayBgResource.get(id);
            card.bgCardResource = hashMapSkipHomeCardBgResource.get(id);
            card.bigBgResource = hashMapSkipHomeCardBigBgResource.get(id);
            card.bigBgBlurResource = hashMapSkipHomeCardBigBgBlurResource.get(id);

            // Only the middle card of the row shows spacing, on both sides. Example: ids 1, 2, 3
            // give the flags false, true, false.
            card.setSpaceRightShow(id == 2);
            // Every card in both rows uses view type 3.
            card.setViewType(3);
            card.setSpaceLeftShow(id == 2);

            cardList.add(card);
        }
        return cardList;
    }

    public List<Card> getCardBottomData() {
        List<Card> cardList = new ArrayList<>();

        for (int id : getBottomId()) {
            Card card = new Card();
            card.id = id;
            // Same rule as the top row, with id 5 as the middle card: ids 4, 5, 6 give false,
            // true, false.
            card.setSpaceLeftShow(id == 5);
            card.setViewType(3);
            card.setSpaceRightShow(id == 5);
            card.setting = hashMapSkipHomeCardSetting.get(id);
            card.skipMode = hashMapSkipHomeCardSkipMode.get(id);
            card.btnResource = hashMapSkipHomeCardButtonBgResource.get(id);
            card.btnResourceUnable = hashMapSkipHomeCardButtonGrayBgResource.get(id);
            card.bgCardResource = hashMapSkipHomeCardBgResource.get(id);
            card.bigBgResource = hashMapSkipHomeCardBigBgResource.get(id);
            card.bigBgBlurResource = hashMapSkipHomeCardBigBgBlurResource.get(id);


            cardList.add(card);
        }
        return cardList;
    }

    //所有游戏模式 数据源
    public List<Card> getSkipPlayTypeData() {
        // All six modes in id order, with no spacing flags or view type set, so those keep the
        // defaults of Card.
        List<Card> cardList = new ArrayList<>();

        for (int id : getIds()) {
            Card card = new Card();
            card.id = id;
            card.setting = hashMapSkipHomeCardSetting.get(id);
            card.skipMode = hashMapSkipHomeCardSkipMode.get(id);
            card.btnResource = hashMapSkipHomeCardButtonBgResource.get(id);
            card.btnResourceUnable = hashMapSkipHomeCardButtonGrayBgResource.get(id);
            card.bgCardResource = hashMapSkipHomeCardBgResource.get(id);
            card.bigBgResource = hashMapSkipHomeCardBigBgResource.get(id);
            card.bigBgBlurResource = hashMapSkipHomeCardBigBgBlurResource.get(id);


            cardList.add(card);
        }
        return cardList;
    }

    //缓存一些基本数据
    public void initData() {
        //游戏模式按钮背景
        hashMapSkipHomeCardButtonBgResource.put(1, R.drawable.ic_button_60_bg);
        // initData runs from the constructor. Calling it again only puts the same values back,
        // because each put replaces the entry for its key.
        hashMapSkipHomeCardButtonBgResource.put(2, R.drawable.ic_button_180_bg);
        hashMapSkipHomeCardButtonBgResource.put(3, R.drawable.ic_button_500_bg);
        hashMapSkipHomeCardButtonBgResource.put(4, R.drawable.ic_button_1000_bg);
        hashMapSkipHomeCardButtonBgResource.put(5, R.drawable.ic_button_2000_bg);
        hashMapSkipHomeCardButtonBgResource.put(6, R.drawable.ic_button_3000_bg);

        // getBtnBgResourceId uses these gray backgrounds when isEnable is false.
        hashMapSkipHomeCardButtonGrayBgResource.put(1, R.drawable.ic_button_60_gray_bg);
        hashMapSkipHomeCardButtonGrayBgResource.put(2, R.drawable.ic_button_180_gray_bg);
        hashMapSkipHomeCardButtonGrayBgResource.put(3, R.drawable.ic_button_500_gray_bg);
        hashMapSkipHomeCardButtonGrayBgResource.put(4, R.drawable.ic_button_1000_gray_bg);
        hashMapSkipHomeCardButtonGrayBgResource.put(5, R.drawable.ic_button_2000_gray_bg);
        hashMapSkipHomeCardButtonGrayBgResource.put(6, R.drawable.ic_button_3000_gray_bg);

        hashMapSkipHomeCardBgResource.put(1, R.drawable.ic_60_second_mode_bg_connected);
        hashMapSkipHomeCardBgResource.put(2, R.drawable.ic_180_second_mode_bg_connected);
        hashMapSkipHomeCardBgResource.put(3, R.drawable.ic_500_count_mode_bg_connected);
        hashMapSkipHomeCardBgResource.put(4, R.drawable.ic_1000_count_mode_bg_connected);
        hashMapSkipHomeCardBgResource.put(5, R.drawable.ic_2000_count_mode_bg_connected);
        hashMapSkipHomeCardBgResource.put(6, R.drawable.ic_3000_count_mode_bg_connected);

        hashMapSkipHomeCardBigBgResource.put(1, R.drawable.bg_play_mode_60_big);
        hashMapSkipHomeCardBigBgResource.put(2, R.drawable.bg_play_mode_180_big);
        hashMapSkipHomeCardBigBgResource.put(3, R.drawable.bg_play_mode_500_big);
        hashMapSkipHomeCardBigBgResource.put(4, R.drawable.bg_play_mode_1000_big);
        hashMapSkipHomeCardBigBgResource.put(5, R.drawable.bg_play_mode_2000_big);
        hashMapSkipHomeCardBigBgResource.put(6, R.drawable.bg_play_mode_3000_big);

        // getBigBgResourceId returns these blurred backgrounds when isNormal is false.
        hashMapSkipHomeCardBigBgBlurResource.put(1, R.drawable.bg_play_mode_60_big_blur);
        hashMapSkipHomeCardBigBgBlurResource.put(2, R.drawable.bg_play_mode_180_big_blur);
        hashMapSkipHomeCardBigBgBlurResource.put(3, R.drawable.bg_play_mode_500_big_blur);
        hashMapSkipHomeCardBigBgBlurResource.put(4, R.drawable.bg_play_mode_1000_big_blur);
        hashMapSkipHomeCardBigBgBlurResource.put(5, R.drawable.bg_play_mode_2000_big_blur);
        hashMapSkipHomeCardBigBgBlurResource.put(6, R.drawable.bg_play_mode_3000_big_blur);

        // Modes 3 to 6 share a single file name, so getMusicFileName returns the same string for
        // each of them.
        hashMapSkipHomeCardMusicFileName.put(1, "time_60.mp3");
        hashMapSkipHomeCardMusicFileName.put(2, "time_180.mp3");
        hashMapSkipHomeCardMusicFileName.put(3, "count_all.mp3");
        hashMapSkipHomeCardMusicFileName.put(4, "count_all.mp3");
        hashMapSkipHomeCardMusicFileName.put(5, "count_all.mp3");
        hashMapSkipHomeCardMusicFileName.put(6, "count_all.mp3");


        // Copied into Card.setting. For each id the value matches the number in that mode's
        // drawable names, such as 500 for id 3.
        hashMapSkipHomeCardSetting.put(1, 60);
        hashMapSkipHomeCardSetting.put(2, 180);
        hashMapSkipHomeCardSetting.put(3, 500);
        hashMapSkipHomeCardSetting.put(4, 1000);
        hashMapSkipHomeCardSetting.put(5, 2000);
        hashMapSkipHomeCardSetting.put(6, 3000);

        // Copied into Card.skipMode: ids 1 and 2 get 0, and ids 3 to 6 get 2.
        hashMapSkipHomeCardSkipMode.put(1, 0);
        hashMapSkipHomeCardSkipMode.put(2, 0);
        hashMapSkipHomeCardSkipMode.put(3, 2);
        hashMapSkipHomeCardSkipMode.put(4, 2);
        hashMapSkipHomeCardSkipMode.put(5, 2);
        hashMapSkipHomeCardSkipMode.put(6, 2);

    }

    /**
     * String.replace removes every ".mp3" in the name, not only a trailing one, so "time_60.mp3"
     * becomes "time_60". Null, empty and names without ".mp3" are returned unchanged.
     */
    public static String getMusicName(String musicFileName) {
        if (!TextUtils.isEmpty(musicFileName) && musicFileName.contains(".mp3")) {
            return musicFileName.replace(".mp3", "");
        } else {
            return musicFileName;
        }

    }
}
