package com.galvilio.skiptv.ui.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.base.ICMRequestPermissionActivity;
import com.galvilio.skiptv.base.common.ICAFCommonlyCenter;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import com.galvilio.skiptv.libs.db.entity.Device;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.model.LocalPlayerInfo;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.utils.SkipDataManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * 跳绳管理：左边是房间里的跳绳（选择后移出房间并断开），右边是附近找到的跳绳（选择后加入房间并连接）
 */
public class DeviceManagerActivity extends ICMRequestPermissionActivity {

    //扫描结果里跳绳的设备类型
    private static final int DEVICE_TYPE_SKIP = 3;
    //LocalPlayerInfo 的连接状态，-1 为还不知道
    private static final int STATUS_DISCONNECTED = 0;
    private static final int STATUS_CONNECTED = 1;

    private LinearLayout llRoom;
    private LinearLayout llFound;

    //附近找到、还不在房间里的跳绳，按找到的顺序
    private final LinkedHashMap<String, LocalPlayerInfo> mapFound = new LinkedHashMap<>();
    //房间里跳绳的连接状态
    private final HashMap<String, Integer> mapStatus = new HashMap<>();

    @Override
    protected int setLayout(Bundle savedInstanceState) {
        return R.layout.activity_device_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llRoom = findViewById(R.id.ll_room);
        llFound = findViewById(R.id.ll_found);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshRoom();
        //房间里的跳绳逐个回答连接状态
        ICAFNotificationCenter.shared().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(ICAFCommonlyCenter.getInstance().getListBindMac()));
        ICAFNotificationCenter.shared().post(ICAFBluetoothScanDeviceRequest.class.getName(), new ICAFBluetoothScanDeviceRequest());
    }

    @Override
    protected void subscribeNotification() {
        ICAFNotificationCenter.shared().subscribe(ICAFBluetoothScanDeviceResponse.class.getName(), this);
        ICAFNotificationCenter.shared().subscribe(ICAFBluetoothConnectStatusResponse.class.getName(), this);
    }

    @Override
    protected void unsubscribeNotification() {
        ICAFNotificationCenter.shared().unsubscribe(ICAFBluetoothScanDeviceResponse.class.getName(), this);
        ICAFNotificationCenter.shared().unsubscribe(ICAFBluetoothConnectStatusResponse.class.getName(), this);
    }

    @Override
    public void onReceiveNotification(String notificationType, ICAFNotification notification) {
        if (ICAFBluetoothScanDeviceResponse.class.getName().equals(notificationType)) {
            // 已在房间里的跳绳不会出现在扫描结果里（ICAFBluetoothCenter 已过滤）
            Device device = ((ICAFBluetoothScanDeviceResponse) notification.object).getDevice();
            if (device.getDevice_type() != DEVICE_TYPE_SKIP) {
                return;
            }
            LocalPlayerInfo info = mapFound.get(device.getMac());
            if (info == null) {
                mapFound.put(device.getMac(), new LocalPlayerInfo(device.getMac(), device.getRssi()));
            } else {
                info.setRssi(device.getRssi());
            }
            refreshFound();
        } else if (ICAFBluetoothConnectStatusResponse.class.getName().equals(notificationType)) {
            ICAFBluetoothConnectStatusResponse response = (ICAFBluetoothConnectStatusResponse) notification.object;
            boolean isConnected = response.getState() == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected;
            mapStatus.put(response.getDevice().getMacAddr(), isConnected ? STATUS_CONNECTED : STATUS_DISCONNECTED);
            refreshRoom();
        }
    }

    //加入房间，分配第一个空闲的玩家编号，并连接
    private void addPlayer(String mac) {
        SkipDataManger.getInstance().addLocalSpPlayInfo(mac, mac);
        mapFound.remove(mac);
        setResult(RESULT_OK);
        refreshFound();
        refreshRoom();
        ICAFNotificationCenter.shared().post(ICAFBluetoothAddDevicesRequest.class.getName(), new ICAFBluetoothAddDevicesRequest(Collections.singletonList(mac)));
    }

    //移出房间，并断开
    private void removePlayer(String mac) {
        SkipDataManger.getInstance().removeLocalSpPlayInfo(mac);
        mapStatus.remove(mac);
        setResult(RESULT_OK);
        refreshRoom();
        ICAFNotificationCenter.shared().post(ICAFBluetoothRemoveDevicesRequest.class.getName(), new ICAFBluetoothRemoveDevicesRequest(Collections.singletonList(mac)));
    }

    private void refreshRoom() {
        List<LocalPlayerInfo> list = new ArrayList<>();
        for (PlayerInfo playerInfo : SkipDataManger.getInstance().getLocalSpPlayInfoList()) {
            LocalPlayerInfo info = new LocalPlayerInfo(playerInfo.getStrMac());
            info.setPlayerNumber(playerInfo.getPlayerNumber());
            Integer status = mapStatus.get(playerInfo.getStrMac());
            if (status != null) {
                info.setStatus(status);
            }
            list.add(info);
        }
        refreshList(llRoom, list, true);
    }

    private void refreshFound() {
        refreshList(llFound, new ArrayList<>(mapFound.values()), false);
    }

    /**
     * 重建一列跳绳，焦点留在同一个跳绳上
     */
    private void refreshList(LinearLayout layout, List<LocalPlayerInfo> list, boolean isRoom) {
        View focus = getWindow().getDecorView().findFocus();
        Object focusMac = focus == null ? null : focus.getTag();
        layout.removeAllViews();
        for (LocalPlayerInfo info : list) {
            TextView tvItem = new TextView(this);
            tvItem.setTag(info.getStrMac());
            tvItem.setText(isRoom ? getRoomText(info) : info.getStrMac() + "  " + getString(R.string.device_manager_rssi, info.getRssi()));
            tvItem.setTextColor(Color.WHITE);
            tvItem.setTextSize(32);
            tvItem.setPadding(40, 24, 40, 24);
            tvItem.setFocusable(true);
            tvItem.setBackgroundResource(R.drawable.shape_skip_card_bg_none);
            tvItem.setOnFocusChangeListener((v, hasFocus) -> v.setBackgroundResource(hasFocus ? R.drawable.shape_skip_card_bg : R.drawable.shape_skip_card_bg_none));
            tvItem.setOnClickListener(v -> {
                int index = layout.indexOfChild(v);
                if (isRoom) {
                    removePlayer(info.getStrMac());
                } else {
                    addPlayer(info.getStrMac());
                }
                focusRow(layout, index, isRoom ? llFound : llRoom);
            });
            layout.addView(tvItem);
        }
        View sameView = focusMac == null ? null : layout.findViewWithTag(focusMac);
        if (sameView != null) {
            sameView.requestFocus();
        }
    }

    /**
     * 加入或移出后焦点落在一行上：同一列的下一行，没有就是另一列的一行，再没有就是同一列的最后一行
     */
    private void focusRow(LinearLayout layout, int index, LinearLayout other) {
        View view = index < layout.getChildCount() ? layout.getChildAt(index) : other.getChildAt(0);
        if (view == null) {
            view = layout.getChildAt(layout.getChildCount() - 1);
        }
        if (view != null) {
            view.requestFocus();
        }
    }

    private String getRoomText(LocalPlayerInfo info) {
        String text = info.getPlayerNumberName() + "  " + info.getStrMac();
        if (info.getStatus() == STATUS_CONNECTED) {
            text += "  " + getString(R.string.device_manager_connected);
        } else if (info.getStatus() == STATUS_DISCONNECTED) {
            text += "  " + getString(R.string.device_manager_disconnected);
        }
        return text;
    }

    @Override
    protected void onDestroy() {
        ICAFNotificationCenter.shared().post(ICAFBluetoothStopScanDeviceRequest.class.getName(), new ICAFBluetoothStopScanDeviceRequest());
        super.onDestroy();
    }
}
