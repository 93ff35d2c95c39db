package com.galvilio.skiptv.ui.page.skip;

import android.content.Intent;
import android.os.Bundle;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.base.ICMRequestPermissionActivity;
import com.galvilio.skiptv.base.common.ICAFCommonlyCenter;
import com.galvilio.skiptv.center.base.ICAFPagePlayVoiceResponse;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSdkInitResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSkipDataResponse;
import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.libs.db.entity.ICAFVoiceBCSettingParams;
import com.galvilio.skiptv.libs.db.entity.ICFreq;
import com.galvilio.skiptv.libs.db.entity.ICSkip;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.model.Card;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.model.SkipCacheInfo;
import com.galvilio.skiptv.utils.SkipDataManger;
import com.galvilio.skiptv.utils.sound.ICAFSkipSettingUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * 跳绳房间的一局游戏：连接房间里的跳绳，倒计时后开始，实时更新每个玩家的数据和排名，结束后保存结果。
 * <br>UI skip mode: 1 ready, 2 skipping, 3 ended. The SDK skip mode and setting come from the chosen card.
 */
public class SkipBaseActivity extends ICMRequestPermissionActivity {

    /** Request code of the ready-go countdown screen; the round starts when it closes. */
    private static final int REQUEST_READY_GO = 444;
    protected static final int REQUEST_DEVICE_MANAGER = 222;
    protected static final int REQUEST_SKIP_MODE = 333;
    /** Seconds of rope data that the current speed is measured over. */
    private static final int SPEED_WINDOW_SECOND = 5;
    private static final int LAST_SECONDS = 10;

    /** The chosen mode card, 1 to 6 (see SkipDataManger). */
    protected int cardId = 1;

    private int nSkipMode = 1;

    /** The room's players, and the MACs whose rope reported connected. */
    private List<PlayerInfo> listPlayer = new ArrayList<>();
    private Set<String> setConnectedMac = new HashSet<>();
    /** The players of the current (or last) round. */
    private List<PlayerInfo> listPlayerRound = new ArrayList<>();
    /** The round's players as judged at the last second that all of them had reported, in the same order. */
    private List<PlayerInfo> listPlayerJudged = new ArrayList<>();
    /** Each rope's stabilized record of the current round, by MAC. */
    private HashMap<String, ICSkipData> mapResult = new HashMap<>();

    private ICAFVoiceBCSettingParams voiceParams;
    private int nLastBroadcastStep;
    /** The last second judged (see judgeSecond). */
    private int nLastDuration;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        cardId = ICAFStorage.shared().getIntValueDefault(ICAFCacheKey.LastPlayMode, 1);
        listPlayer = SkipDataManger.getInstance().getLocalSpPlayInfoList();
        refreshUi();
    }

    @Override
    protected void subscribeNotification() {
        super.subscribeNotification();
        ICAFNotificationCenter.shared().subscribe(ICAFBluetoothSdkInitResponse.class.getName(), this);
        ICAFNotificationCenter.shared().subscribe(ICAFBluetoothConnectStatusResponse.class.getName(), this);
        ICAFNotificationCenter.shared().subscribe(ICAFBluetoothSkipDataResponse.class.getName(), this);
    }

    @Override
    protected void unsubscribeNotification() {
        super.unsubscribeNotification();
        ICAFNotificationCenter.shared().unsubscribe(ICAFBluetoothSdkInitResponse.class.getName(), this);
        ICAFNotificationCenter.shared().unsubscribe(ICAFBluetoothConnectStatusResponse.class.getName(), this);
        ICAFNotificationCenter.shared().unsubscribe(ICAFBluetoothSkipDataResponse.class.getName(), this);
    }

    @Override
    public void onReceiveNotification(String name, ICAFNotification notification) {
        super.onReceiveNotification(name, notification);
        if (ICAFBluetoothSdkInitResponse.class.getName().equals(name)) {
            ICAFBluetoothSdkInitResponse response = (ICAFBluetoothSdkInitResponse) notification.object;
            if (response.isSuccess()) {
                runOnUiThread(this::addRoomDevices);
            }
        } else if (ICAFBluetoothConnectStatusResponse.class.getName().equals(name)) {
            ICAFBluetoothConnectStatusResponse response = (ICAFBluetoothConnectStatusResponse) notification.object;
            runOnUiThread(() -> onConnectChanged(response.getDevice().getMacAddr(),
                    response.getState() == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected));
        } else if (ICAFBluetoothSkipDataResponse.class.getName().equals(name)) {
            ICAFBluetoothSkipDataResponse response = (ICAFBluetoothSkipDataResponse) notification.object;
            runOnUiThread(() -> onSkipData(response.getDevice().getMacAddr(), response.getData()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READY_GO) {
            startSDKSkip();
        } else if (requestCode == REQUEST_DEVICE_MANAGER) {
            listPlayer = SkipDataManger.getInstance().getLocalSpPlayInfoList();
            addRoomDevices();
            refreshUi();
        } else if (requestCode == REQUEST_SKIP_MODE) {
            // The mode screen stores the chosen card as LastPlayMode before it closes
            cardId = ICAFStorage.shared().getIntValueDefault(ICAFCacheKey.LastPlayMode, 1);
            refreshUi();
        }
    }

    public void setConnectStatus(int status) {
        ICAFLog.logV(getLogCategory(), TAG, "setConnectStatus:" + status);
        if (status == YOU_CAN_CONNECT) {
            addRoomDevices();
        }
    }

    private void addRoomDevices() {
        ICAFNotificationCenter.shared().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(ICAFCommonlyCenter.getInstance().getListBindMac()));
    }

    public void disConnectDevice() {
        ICAFNotificationCenter.shared().post(ICAFBluetoothRemoveDevicesRequest.class.getName(), new ICAFBluetoothRemoveDevicesRequest(ICAFCommonlyCenter.getInstance().getListBindMac()));
    }

    private void onConnectChanged(String mac, boolean isConnected) {
        ICAFLog.logV(getLogCategory(), TAG, "onConnectChanged mac:" + mac + " connected:" + isConnected);
        if (isConnected) {
            setConnectedMac.add(mac);
        } else {
            setConnectedMac.remove(mac);
            // A rope lost during the round sends no more data: its count so far is final
            PlayerInfo playerInfo = findPlayer(listPlayerRound, mac);
            if (nSkipMode == 2 && playerInfo != null && !playerInfo.isStabilized()) {
                playerInfo.setStabilized(true);
                if (isAllStabilized(listPlayerRound)) {
                    endRound();
                }
            }
        }
        refreshUi();
    }

    /**
     * Opens the countdown; the ropes start when it closes (onActivityResult).
     */
    public void startUISkip() {
        startActivityForResult(new Intent(getContext(), SkipReadyGoActivity.class), REQUEST_READY_GO);
    }

    private void startSDKSkip() {
        if (!isCanStart()) {
            return;
        }
        clearRoundData();
        listPlayerRound = getListPlayerConnected();
        voiceParams = ICAFSkipSettingUnit.getSettingVoiceBCSettingParams();
        for (PlayerInfo playerInfo : listPlayerRound) {
            playerInfo.setSkippingMode(getnSkippingMode());
            playerInfo.setSkippingSetting(getnSkippingSetting());
            listPlayerJudged.add(new PlayerInfo());
        }
        // The mode is set first, so that data sent at once by a rope is taken
        setnSkipMode(2);
        if (voiceParams.isMusicOpen()) {
            postVoice(new ICAFPagePlayVoiceResponse(777));
        }
        for (PlayerInfo playerInfo : listPlayerRound) {
            ICAFNotificationCenter.shared().post(ICAFBluetoothSkipStartOrStopRequest.class.getName(),
                    new ICAFBluetoothSkipStartOrStopRequest(true, playerInfo.getStrMac(), getnSkippingMode(), getnSkippingSetting()));
        }
        refreshUi();
    }

    /**
     * Ends the round early: every rope still skipping is stopped and sends its stabilized record,
     * which ends the round.
     */
    public void stopSDKSkip() {
        if (nSkipMode != 2) {
            return;
        }
        postVoice(new ICAFPagePlayVoiceResponse(710));
        showBigLoading();
        for (PlayerInfo playerInfo : listPlayerRound) {
            if (!playerInfo.isStabilized()) {
                ICAFNotificationCenter.shared().post(ICAFBluetoothSkipStartOrStopRequest.class.getName(),
                        new ICAFBluetoothSkipStartOrStopRequest(false, playerInfo.getStrMac(), getnSkippingMode(), getnSkippingSetting()));
            }
        }
    }

    private void onSkipData(String mac, ICSkipData data) {
        PlayerInfo playerInfo = findPlayer(listPlayerRound, mac);
        if (nSkipMode != 2 || playerInfo == null || playerInfo.isStabilized()) {
            return;
        }
        playerInfo.setSkipCount(data.skip_count);
        playerInfo.setSkipTime(data.elapsed_time);
        playerInfo.getListSkipCache().add(new SkipCacheInfo(data.skip_count, data.elapsed_time));
        if (data.isStabilized) {
            playerInfo.setStabilized(true);
            mapResult.put(mac, data);
        }

        rankPlayers(listPlayerRound, getnSkippingMode());
        refreshOnFire();

        if (isAllStabilized(listPlayerRound)) {
            endRound();
        } else {
            judgeSecond(getReportedSecond(listPlayerRound));
        }
        refreshUi();
    }

    /**
     * Each rope reports its seconds on its own: the cues that compare the players (726, 715, 727)
     * are judged once every player still skipping has reported a new second, on the counts at it.
     */
    private void judgeSecond(int duration) {
        if (duration <= nLastDuration) {
            return;
        }
        for (int i = 0; i < listPlayerRound.size(); i++) {
            PlayerInfo playerInfo = listPlayerRound.get(i);
            listPlayerJudged.get(i).setSkipCount(getCountAt(playerInfo.getListSkipCache(), duration));
            listPlayerJudged.get(i).setSkipTime(Math.min(playerInfo.getSkipTime(), duration));
        }
        if (rankPlayers(listPlayerJudged, getnSkippingMode())) {
            postVoice(new ICAFPagePlayVoiceResponse(726));
        }
        int topCount = getTopCount(listPlayerJudged);
        int step = getBroadcastStep(voiceParams, duration, topCount);
        if (step > nLastBroadcastStep) {
            postVoice(new ICAFPagePlayVoiceResponse(715, Integer.valueOf(topCount)));
        }
        nLastBroadcastStep = step;
        if (isLastSeconds(getnSkippingMode(), getnSkippingSetting(), nLastDuration, duration)) {
            postVoice(new ICAFPagePlayVoiceResponse(727));
        }
        nLastDuration = duration;
    }

    /**
     * Posts 724 when a player catches fire, 725 when that makes every player (of two or more) on fire.
     */
    private void refreshOnFire() {
        boolean isCatchFire = false;
        boolean isAllOnFire = true;
        for (PlayerInfo playerInfo : listPlayerRound) {
            boolean isOnFire = !playerInfo.isStabilized() && isOnFire(playerInfo, voiceParams);
            if (isOnFire && !playerInfo.isOnFire()) {
                isCatchFire = true;
            }
            playerInfo.setOnFire(isOnFire);
            isAllOnFire &= isOnFire;
        }
        if (isCatchFire) {
            postVoice(new ICAFPagePlayVoiceResponse(isAllOnFire && listPlayerRound.size() > 1 ? 725 : 724));
        }
    }

    private void endRound() {
        ICAFLog.logV(getLogCategory(), TAG, "endRound players:" + listPlayerRound.size());
        setnSkipMode(3);
        rankPlayers(listPlayerRound, getnSkippingMode());
        for (PlayerInfo playerInfo : listPlayerRound) {
            playerInfo.setOnFire(false);
        }
        postVoice(new ICAFPagePlayVoiceResponse(766));
        postVoice(new ICAFPagePlayVoiceResponse(isTopTie(listPlayerRound) ? 729 : 728));
        saveResults();
        hideBigLoading();
    }

    private void saveResults() {
        for (String mac : mapResult.keySet()) {
            ICSkipData data = mapResult.get(mac);
            ICSkip skip = new ICSkip();
            skip.setMac(mac);
            skip.setData_id(mac + "_" + data.time);
            skip.setMeasured_time(data.time);
            skip.setMode(data.mode);
            skip.setSetting(data.setting);
            skip.setSkip_count(data.skip_count);
            skip.setElapsed_time(data.elapsed_time);
            skip.setAvg_freq(data.avg_freq);
            skip.setFastest_freq(data.fastest_freq);
            List<ICFreq> listFreq = new ArrayList<>();
            for (ICSkipFreqData freq : data.freqs) {
                listFreq.add(new ICFreq(freq.duration, freq.skip_count));
            }
            skip.setFreqs(listFreq);
            ICAFApplication.getDaoSession().getICSkipDao().insertOrReplace(skip);
        }
    }

    /**
     * Clears every player's round data for a new round.
     */
    public void sendAllReadyStart() {
        clearRoundData();
        refreshUi();
    }

    private void clearRoundData() {
        for (PlayerInfo playerInfo : listPlayer) {
            playerInfo.setSkipCount(0);
            playerInfo.setSkipTime(0);
            playerInfo.getListSkipCache().clear();
            playerInfo.setRankingNumber(0);
            playerInfo.setBest(false);
            playerInfo.setOnFire(false);
            playerInfo.setStabilized(false);
        }
        listPlayerRound = new ArrayList<>();
        listPlayerJudged = new ArrayList<>();
        mapResult.clear();
        nLastBroadcastStep = 0;
        nLastDuration = 0;
    }

    private void postVoice(ICAFPagePlayVoiceResponse response) {
        ICAFNotificationCenter.shared().post(ICAFPagePlayVoiceResponse.class.getName(), response);
    }

    private static PlayerInfo findPlayer(List<PlayerInfo> list, String mac) {
        for (PlayerInfo playerInfo : list) {
            if (playerInfo.getStrMac() != null && playerInfo.getStrMac().equals(mac)) {
                return playerInfo;
            }
        }
        return null;
    }

    /**
     * Ranks by count (more is better); in a round by count an equal count reached in less time is
     * better. Equal players share a rank. The first (with a count) is best.
     *
     * @return whether a player moved ahead of one that was ahead of it
     */
    static boolean rankPlayers(List<PlayerInfo> players, int skippingMode) {
        int[] lastRanking = new int[players.size()];
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo playerInfo = players.get(i);
            lastRanking[i] = playerInfo.getRankingNumber();
            int ranking = 1;
            for (PlayerInfo other : players) {
                if (isBetter(other, playerInfo, skippingMode)) {
                    ranking++;
                }
            }
            playerInfo.setRankingNumber(ranking);
            playerInfo.setBest(ranking == 1 && playerInfo.getSkipCount() > 0);
        }
        // A rank of 0 is a player not ranked yet in this round
        for (int i = 0; i < players.size(); i++) {
            for (int j = 0; j < players.size(); j++) {
                if (lastRanking[i] > 0 && lastRanking[j] > 0 && lastRanking[j] < lastRanking[i]
                        && players.get(i).getRankingNumber() < players.get(j).getRankingNumber()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isBetter(PlayerInfo a, PlayerInfo b, int skippingMode) {
        if (a.getSkipCount() != b.getSkipCount()) {
            return a.getSkipCount() > b.getSkipCount();
        }
        return skippingMode == 2 && a.getSkipTime() < b.getSkipTime();
    }

    /**
     * Whether more than one player holds the first rank.
     */
    static boolean isTopTie(List<PlayerInfo> players) {
        int count = 0;
        for (PlayerInfo playerInfo : players) {
            if (playerInfo.getRankingNumber() == 1) {
                count++;
            }
        }
        return count > 1;
    }

    static boolean isAllStabilized(List<PlayerInfo> players) {
        for (PlayerInfo playerInfo : players) {
            if (!playerInfo.isStabilized()) {
                return false;
            }
        }
        return players.size() > 0;
    }

    /**
     * Jumps per minute over the last SPEED_WINDOW_SECOND seconds of the cache (time in seconds).
     */
    static int getSpeed(List<SkipCacheInfo> listCache) {
        if (listCache.size() < 2) {
            return 0;
        }
        SkipCacheInfo last = listCache.get(listCache.size() - 1);
        SkipCacheInfo first = last;
        for (int i = listCache.size() - 2; i >= 0 && last.getSkipTime() - listCache.get(i).getSkipTime() <= SPEED_WINDOW_SECOND; i--) {
            first = listCache.get(i);
        }
        long seconds = last.getSkipTime() - first.getSkipTime();
        if (seconds <= 0) {
            return 0;
        }
        return (int) ((last.getSkipCount() - first.getSkipCount()) * 60 / seconds);
    }

    /**
     * On fire: the full-mark option is on and the player's speed is at or above its speed.
     */
    static boolean isOnFire(PlayerInfo playerInfo, ICAFVoiceBCSettingParams params) {
        return params.isFullMarksOpen() && params.getFullMarkRpm() > 0
                && getSpeed(playerInfo.getListSkipCache()) >= params.getFullMarkRpm();
    }

    /**
     * The number of broadcast intervals passed (by time or by jumps, per the voice settings), or 0
     * while the voice or the interval broadcast is off. 715 is posted each time it grows.
     */
    static int getBroadcastStep(ICAFVoiceBCSettingParams params, int duration, int topCount) {
        if (!params.isOpenTotal() || !params.isMiddleOpen()) {
            return 0;
        }
        if (params.isDurationGapOpen() && params.getDurationGapSecond() > 0) {
            return duration / params.getDurationGapSecond();
        }
        if (params.isTimesGapOpen() && params.getTimesGapTimes() > 0) {
            return topCount / params.getTimesGapTimes();
        }
        return 0;
    }

    /**
     * Whether the round by time has just reached its last ten seconds.
     */
    static boolean isLastSeconds(int skippingMode, int setting, int lastDuration, int duration) {
        int limit = setting - LAST_SECONDS;
        return skippingMode == 0 && lastDuration < limit && duration >= limit && duration < setting;
    }

    /**
     * The last second that every player still skipping has reported (a stabilized one counts as
     * reported), or 0 while one has not reported yet.
     */
    static int getReportedSecond(List<PlayerInfo> players) {
        int second = Integer.MAX_VALUE;
        for (PlayerInfo playerInfo : players) {
            if (!playerInfo.isStabilized()) {
                second = Math.min(second, playerInfo.getSkipTime());
            }
        }
        return second;
    }

    /**
     * The count of the cache's last report at or before the second.
     */
    static int getCountAt(List<SkipCacheInfo> listCache, int second) {
        int count = 0;
        for (SkipCacheInfo info : listCache) {
            if (info.getSkipTime() <= second) {
                count = info.getSkipCount();
            }
        }
        return count;
    }

    private static int getTopCount(List<PlayerInfo> players) {
        int top = 0;
        for (PlayerInfo playerInfo : players) {
            top = Math.max(top, playerInfo.getSkipCount());
        }
        return top;
    }

    public int getnSkipMode() {
        return nSkipMode;
    }

    public void setnSkipMode(int nSkipMode) {
        this.nSkipMode = nSkipMode;
        for (PlayerInfo playerInfo : listPlayer) {
            playerInfo.setSkipMode(nSkipMode);
        }
    }

    public boolean isCanStart() {
        return nSkipMode == 1 && getListPlayerConnected().size() > 0;
    }

    private Card getCard() {
        // The cards come in id order, 1 to 6
        return SkipDataManger.getInstance().getSkipPlayTypeData().get(cardId - 1);
    }

    /** SDK skip mode of the card: 0 by time, 2 by count. */
    public int getnSkippingMode() {
        return getCard().skipMode;
    }

    /** Seconds (by time) or jumps (by count) of the card. */
    public int getnSkippingSetting() {
        return getCard().setting;
    }

    /** Seconds the round has run, as the ropes report them. */
    public int getnSkippingDuration() {
        int duration = 0;
        for (PlayerInfo playerInfo : listPlayerRound) {
            duration = Math.max(duration, playerInfo.getSkipTime());
        }
        return duration;
    }

    public List<PlayerInfo> getListPlayer() {
        return listPlayer;
    }

    public List<PlayerInfo> getListPlayerConnected() {
        List<PlayerInfo> list = new ArrayList<>();
        for (PlayerInfo playerInfo : listPlayer) {
            if (setConnectedMac.contains(playerInfo.getStrMac())) {
                list.add(playerInfo);
            }
        }
        return list;
    }

    /** Ready: the connected players; skipping or ended: the round's players. */
    public List<PlayerInfo> getListPlayerShow() {
        return nSkipMode == 1 ? getListPlayerConnected() : listPlayerRound;
    }

    public void showBigLoading() {
    }

    public void hideBigLoading() {
    }

    public void refreshUi() {
    }
}
