// Stand-in for the device SDK (the vendor library can't be had): its manager, written from the
// calls ICAFSDKManager makes. It simulates skipping ropes. The ropes it can find come from the
// system property icdevice.ropes ("MAC@jumpsPerSecond,..."), by default from icdevice.properties
// on the class path. Every answer comes later on a Handler of the main looper, as a device's would.
package cn.galvilio.icdevicemanager;

import android.os.Handler;
import android.os.Looper;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.model.other.ICDeviceManagerConfig;
import cn.galvilio.icdevicemanager.model.other.ICSkipSoundSettingData;
import cn.galvilio.icdevicemanager.model.other.ICUserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ICDeviceManager {

    /**
     * Receives what the devices report.
     */
    public interface ICDeviceManagerDelegate {
        void onInitFinish(boolean success);

        void onScanResult(ICScanDeviceInfo deviceInfo);

        void onConnectChanged(ICDevice device, ICConstant.ICDeviceConnectState state);

        void onReceiveSkipData(ICDevice device, ICSkipData data);

        void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit);

        void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit);

        void onSettingCallBack(ICConstant.ICSettingCallBackCode code, String name);
    }

    private static final String ROPES_PROPERTY = "icdevice.ropes";
    private static final int MODE_BY_TIME = 0;
    private static final int MODE_BY_COUNT = 2;
    private static final int FREQ_INTERVAL_SECONDS = 10;

    private static ICDeviceManager manager;

    private ICDeviceManagerDelegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> connectedMacs = new HashSet<>();
    private final Map<String, SkipRound> rounds = new HashMap<>();
    /** Each rope's last start time; a rope's clock never starts two rounds in one second. */
    private final Map<String, Integer> lastStartTimes = new HashMap<>();
    private Runnable scanReport;

    // what was set on the devices
    private final Map<String, ICConstant.ICWeightUnit> weightUnits = new HashMap<>();
    private final Map<String, ICConstant.ICKitchenScaleUnit> kitchenUnits = new HashMap<>();
    private final Map<String, String> wifiSsids = new HashMap<>();
    private final Map<String, ICSkipSoundSettingData> skipVoiceSettings = new HashMap<>();
    private final List<ICUserInfo> users = new ArrayList<>();

    public static synchronized ICDeviceManager getInstance() {
        if (manager == null) {
            manager = new ICDeviceManager();
        }
        return manager;
    }

    public void setDelegate(ICDeviceManagerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Answers every init; a second init keeps the connected devices and running rounds.
     */
    public void initSdk(ICDeviceManagerConfig config) {
        handler.post(() -> delegate.onInitFinish(true));
    }

    /**
     * Reports each configured rope that is not connected at once, then once a second until stopScan,
     * as a scan keeps hearing them.
     */
    public void scanDevice() {
        stopScan();
        scanReport = new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (String mac : loadRopes().keySet()) {
                    String hex = mac.replace(":", "");
                    String nodeId = hex.substring(Math.max(0, hex.length() - 4));
                    if (!connectedMacs.contains(mac)) {
                        delegate.onScanResult(new ICScanDeviceInfo(mac, "SkipRope", nodeId, -45 - 5 * index, 0,
                                ICConstant.ICDeviceType.ICDeviceTypeSkip, null,
                                ICConstant.ICDeviceCommunicationType.ICDeviceCommunicationTypeConnect));
                    }
                    index++;
                }
                if (scanReport == this) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(scanReport);
    }

    public void stopScan() {
        if (scanReport != null) {
            handler.removeCallbacks(scanReport);
            scanReport = null;
        }
    }

    /**
     * Connects the configured ropes among the devices, answering for each even when it was
     * connected already; other MACs are never found.
     */
    public void addDevices(List<ICDevice> devices) {
        Map<String, Double> ropes = loadRopes();
        for (ICDevice device : devices) {
            String mac = device.getMacAddr();
            if (ropes.containsKey(mac)) {
                connectedMacs.add(mac);
                handler.post(() -> delegate.onConnectChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected));
            }
        }
    }

    public void removeDevices(List<ICDevice> devices) {
        for (ICDevice device : devices) {
            String mac = device.getMacAddr();
            SkipRound round = rounds.remove(mac);
            if (round != null) {
                handler.removeCallbacks(round);
            }
            if (connectedMacs.remove(mac)) {
                handler.post(() -> delegate.onConnectChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected));
            }
        }
    }

    public void configWifi(ICDevice device, String ssid, String password) {
        wifiSsids.put(device.getMacAddr(), ssid);
    }

    public void setScaleUnit(ICDevice device, ICConstant.ICWeightUnit unit) {
        if (connectedMacs.contains(device.getMacAddr())) {
            weightUnits.put(device.getMacAddr(), unit);
            handler.post(() -> delegate.onReceiveWeightUnitChanged(device, unit));
        }
    }

    public void setKitchenScaleUnit(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
        if (connectedMacs.contains(device.getMacAddr())) {
            kitchenUnits.put(device.getMacAddr(), unit);
            handler.post(() -> delegate.onReceiveKitchenScaleUnitChanged(device, unit));
        }
    }

    public void syncUserInfo(ICUserInfo userInfo) {
        users.clear();
        users.add(userInfo);
        answerSetting(ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess, "syncUserInfo");
    }

    public void syncUserList(List<ICUserInfo> userInfos) {
        users.clear();
        users.addAll(userInfos);
        answerSetting(ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess, "syncUserList");
    }

    public void setSkipVoiceSetting(String mac, ICSkipSoundSettingData data) {
        if (!connectedMacs.contains(mac)) {
            answerSetting(ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeDeviceNotConnected, "setSkipVoiceSetting");
            return;
        }
        skipVoiceSettings.put(mac, data);
        answerSetting(ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess, "setSkipVoiceSetting");
    }

    /**
     * A connected rope starts a round: mode 0 ends after setting seconds, mode 2 after setting
     * jumps, any other mode when stopped. It reports once a second, the last record stabilized.
     */
    public void startSkip(String mac, int mode, int setting) {
        Double jumpsPerSecond = loadRopes().get(mac);
        if (!connectedMacs.contains(mac) || jumpsPerSecond == null) {
            return;
        }
        SkipRound old = rounds.get(mac);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        Integer lastStart = lastStartTimes.get(mac);
        int startTime = lastStart == null ? now : Math.max(now, lastStart + 1);
        lastStartTimes.put(mac, startTime);
        SkipRound round = new SkipRound(mac, jumpsPerSecond, mode, setting, startTime);
        rounds.put(mac, round);
        handler.postDelayed(round, 1000);
    }

    /**
     * The rope ends its round at once and reports it stabilized; a rope whose round had ended
     * reports that last record again.
     */
    public void stopSkip(String mac) {
        SkipRound round = rounds.get(mac);
        if (round == null) {
            return;
        }
        handler.removeCallbacks(round);
        round.finished = true;
        handler.post(round::report);
    }

    private void answerSetting(ICConstant.ICSettingCallBackCode code, String name) {
        handler.post(() -> delegate.onSettingCallBack(code, name));
    }

    /**
     * MAC to jumps per second, in the configured order.
     */
    private static Map<String, Double> loadRopes() {
        String value = System.getProperty(ROPES_PROPERTY);
        if (value == null) {
            Properties properties = new Properties();
            try (InputStream in = ICDeviceManager.class.getClassLoader().getResourceAsStream("icdevice.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            value = properties.getProperty(ROPES_PROPERTY, "");
        }
        Map<String, Double> ropes = new LinkedHashMap<>();
        for (String entry : value.split(",")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            String[] parts = entry.trim().split("@");
            ropes.put(parts[0], Double.parseDouble(parts[1]));
        }
        return ropes;
    }

    /**
     * One round of one rope; each run is one second of skipping.
     */
    private class SkipRound implements Runnable {
        private final String mac;
        private final double jumpsPerSecond;
        private final int mode;
        private final int setting;
        private final int startTime;
        private int seconds;
        private boolean finished;

        SkipRound(String mac, double jumpsPerSecond, int mode, int setting, int startTime) {
            this.mac = mac;
            this.jumpsPerSecond = jumpsPerSecond;
            this.mode = mode;
            this.setting = setting;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            seconds++;
            if ((mode == MODE_BY_TIME && seconds >= setting) || (mode == MODE_BY_COUNT && countAt(seconds) >= setting)) {
                finished = true;
            }
            report();
            if (!finished) {
                handler.postDelayed(this, 1000);
            }
        }

        private int countAt(int second) {
            int count = (int) (jumpsPerSecond * second);
            return mode == MODE_BY_COUNT ? Math.min(count, setting) : count;
        }

        void report() {
            ICSkipData data = new ICSkipData();
            data.isStabilized = finished;
            data.time = startTime;
            data.mode = mode;
            data.setting = setting;
            data.skip_count = countAt(seconds);
            data.elapsed_time = seconds;
            data.avg_freq = seconds > 0 ? data.skip_count * 60 / seconds : 0;
            for (int from = 0; from < seconds; from += FREQ_INTERVAL_SECONDS) {
                ICSkipFreqData freq = new ICSkipFreqData();
                freq.duration = Math.min(FREQ_INTERVAL_SECONDS, seconds - from);
                freq.skip_count = countAt(from + freq.duration) - countAt(from);
                data.freqs.add(freq);
                data.fastest_freq = Math.max(data.fastest_freq, freq.skip_count * 60 / freq.duration);
            }
            ICDevice device = new ICDevice();
            device.setMacAddr(mac);
            delegate.onReceiveSkipData(device, data);
        }
    }
}
