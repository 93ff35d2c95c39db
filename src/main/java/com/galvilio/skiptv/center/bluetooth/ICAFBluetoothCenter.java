/*
 * Connects the app's notification bus to the Bluetooth device SDK wrapper in both directions.
 * Requests arrive as named notifications in onReceiveNotification; they are turned into bare
 * ICDevice objects, SDK enums or SDK user and sound data, then passed to ICAFSDKManager. SDK
 * callbacks come back through the listener interfaces this class implements, and each one is
 * wrapped in a response object posted under that response class's name. One lazily created
 * instance registers itself as the SDK's listener, subscribes to the names given to initModule,
 * and drops the subscriptions again in close. Requests other than SDK init are ignored until
 * initFinish has stored a successful init flag in ICAFCommonlyCenter, and skip results are
 * filtered by time and de-duplicated per device.
 */
package com.galvilio.skiptv.center.bluetooth;

import android.text.TextUtils;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.model.other.ICDeviceManagerConfig;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.base.common.ICAFCommonlyCenter;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothConfigWifiRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothRulerUnitRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothScaleUnitRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipSetLightEffectRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipSetSoundParamsRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSyncUserInfoRequest;
import com.galvilio.skiptv.center.bluetooth.request.ICAFBluetoothSyncUserListRequest;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothKitchenDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothKitchenUnitResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothRulerDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothRulerHistoryDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothRulerModeChangeResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothRulerUnitResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothScaleBatteryResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothScaleUnitResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSdkInitResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSkipBatteryDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSkipDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothSkipHistoryDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothStateResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothWeightCenterMeasureResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import com.galvilio.skiptv.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import com.galvilio.skiptv.libs.common.ICAFConvertHelper;
import com.galvilio.skiptv.libs.db.entity.Device;
import com.galvilio.skiptv.libs.db.entity.User;
import com.galvilio.skiptv.libs.log.ICAFLog;
import com.galvilio.skiptv.libs.notify.ICAFNotification;
import com.galvilio.skiptv.libs.notify.ICAFNotificationCenter;
import com.galvilio.skiptv.libs.notify.ICAFNotificationDelegate;
import com.galvilio.skiptv.libs.sdk.ICAFBlueSdkInitListener;
import com.galvilio.skiptv.libs.sdk.ICAFDeviceScanListener;
import com.galvilio.skiptv.libs.sdk.ICAFDeviceStateListener;
import com.galvilio.skiptv.libs.sdk.ICAFKitchenDataListener;
import com.galvilio.skiptv.libs.sdk.ICAFRulerDataListener;
import com.galvilio.skiptv.libs.sdk.ICAFSDKManager;
import com.galvilio.skiptv.libs.sdk.ICAFSettingListener;
import com.galvilio.skiptv.libs.sdk.ICAFSkipDataListener;
import com.galvilio.skiptv.libs.sdk.ICAFWeightDataListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ICAFBluetoothCenter implements ICAFNotificationDelegate, ICAFDeviceScanListener, ICAFWeightDataListener, ICAFDeviceStateListener, ICAFBlueSdkInitListener, ICAFRulerDataListener, ICAFSkipDataListener, ICAFSettingListener, ICAFKitchenDataListener {

    /**
     * Log category and tag passed to every ICAFLog call in this class, so its output can be
     * filtered as one group.
     */
    private static final String CATEGORY = "GALVILIO_SDK";
    private static final String TAG = "ICAFBluetoothCenter";
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads; close sets it back to null so the next getInstance builds a new instance.
     */
    private static volatile ICAFBluetoothCenter bluetoothCenter;
    /**
     * Holds one "<mac>_<time>" tag for each stabilized live skip result and each history skip
     * record already posted. Both skip callbacks share it, so a record arriving first live and
     * then as history is posted once. An instance built after close starts with an empty list.
     */
    private List<String> listSkipDataMeasureTime = new ArrayList<>();
    /**
     * Registers this object with the SDK manager for scan, weight, ruler, skip, kitchen, setting,
     * init and device-state callbacks, so the on... methods below are where SDK events enter the
     * app.
     */
    public ICAFBluetoothCenter() {
        ICAFSDKManager.getInstance().setScanListener(this);
        ICAFSDKManager.getInstance().setWeightDataListener(this);
        ICAFSDKManager.getInstance().setRulerDataListener(this);
        ICAFSDKManager.getInstance().setSkipDataListener(this);
        ICAFSDKManager.getInstance().setKitchenDataListener(this);

        ICAFSDKManager.getInstance().setSettingListener(this);
        ICAFSDKManager.getInstance().setInitListener(this);
        ICAFSDKManager.getInstance().setDeviceStateChangeListener(this);
    }

    /**
     * The first null check skips the lock once the instance exists; the second one, inside the
     * lock, stops two threads that both saw null from each building and registering an instance.
     */
    public static ICAFBluetoothCenter getInstance() {
        if (bluetoothCenter == null) {
            synchronized (ICAFBluetoothCenter.class) {
                if (bluetoothCenter == null) {
                    bluetoothCenter = new ICAFBluetoothCenter();
                }
            }
        }
        return bluetoothCenter;
    }

    /**
     * Subscribes this object to each given name. Dispatch in onReceiveNotification compares names
     * with request class names, so only names equal to one of those class names lead to an SDK
     * call.
     */
    public void initModule(List<String> notifications) {
        Iterator<String> iterator = notifications.iterator();
        while (iterator.hasNext()) {
            String notification = iterator.next();
            ICAFNotificationCenter.shared().subscribe(notification, this);
        }
    }

    /**
     * Unsubscribes from the given names and clears the singleton. Passing the same list given to
     * initModule removes every subscription made there; a later getInstance builds a fresh object
     * with an empty skip tag list.
     */
    public void close(List<String> notifications) {
        Iterator<String> iterator = notifications.iterator();
        while (iterator.hasNext()) {
            String notification = iterator.next();
            ICAFNotificationCenter.shared().unsubscribe(notification, this);
        }
        bluetoothCenter = null;
    }

    @Override
    public void onReceiveNotification(String name, ICAFNotification notification) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveNotification:" + name);

        // Until initFinish stores success, every request except the init request is logged as an
        // error and dropped. The init request has to pass this gate because it is what sets the
        // flag.
        if (!ICAFCommonlyCenter.getInstance().isInitSdk() && !ICAFBluetoothInitSDKRequest.class.getName().equals(name)) {
            ICAFLog.logE(CATEGORY, TAG, "onReceiveNotification:" + name + " SDK IS NOT INIT!!!!!!!");
            return;
        }

        // Builds the SDK config from the request's fill-adc flag and the application context. The
        // outcome is not returned here; it comes back later through initFinish.
        if (ICAFBluetoothInitSDKRequest.class.getName().equals(name)) {
            ICAFBluetoothInitSDKRequest request = (ICAFBluetoothInitSDKRequest) notification.object;
            ICDeviceManagerConfig config = new ICDeviceManagerConfig();
            config.setIs_fill_adc(request.isFillAdc());
            config.setContext(ICAFApplication.getAppContext());
            ICAFSDKManager.getInstance().initSdk(config);
        } else if (ICAFBluetoothAddDevicesRequest.class.getName().equals(name)) {
            // Each MAC becomes an ICDevice with only its MAC set, which is all the SDK gets to
            // identify the device. An empty list produces an empty addDevices call, and a null
            // list throws in the for loop.
            List<String> listMac = ((ICAFBluetoothAddDevicesRequest) notification.object).getListMac();
            List<ICDevice> listDevices = new ArrayList<>();
            for (String mac : listMac) {
                ICDevice device = new ICDevice();
                device.setMacAddr(mac);
                listDevices.add(device);
            }
            ICAFLog.logV(CATEGORY, TAG, "ICAFSDKManager addDevices:" + listMac);
            ICAFSDKManager.getInstance().addDevices(listDevices);
        } else if (ICAFBluetoothRemoveDevicesRequest.class.getName().equals(name)) {
            // Same MAC-to-ICDevice wrapping as for adding; devices are identified for removal by
            // MAC alone.
            List<String> listMac = ((ICAFBluetoothRemoveDevicesRequest) notification.object).getListMac();
            List<ICDevice> listDevices = new ArrayList<>();
            for (String mac : listMac) {
                ICDevice device = new ICDevice();
                device.setMacAddr(mac);
                listDevices.add(device);
            }
            ICAFLog.logV(CATEGORY, TAG, "ICAFSDKManager removeDevice:" + listMac);
            ICAFSDKManager.getInstance().removeDevices(listDevices);
        } else if (ICAFBluetoothConfigWifiRequest.class.getName().equals(name)) {
            // The target device is identified by MAC only; SSID and password are passed through
            // unchanged.
            ICAFBluetoothConfigWifiRequest request = (ICAFBluetoothConfigWifiRequest) notification.object;
            ICDevice device = new ICDevice();
            device.setMacAddr(request.getMac());
            ICAFSDKManager.getInstance().configWifi(device, request.getSsid(), request.getPassword());
        } else if (ICAFBluetoothScanDeviceRequest.class.getName().equals(name)) {
            // Devices found by the scan are delivered to onScanResult, the scan listener
            // registered in the constructor.
            ICAFSDKManager.getInstance().scanDevice();
        } else if (ICAFBluetoothStopScanDeviceRequest.class.getName().equals(name)) {
            ICAFSDKManager.getInstance().stopScan();
        } else if (ICAFBluetoothScaleUnitRequest.class.getName().equals(name)) {
            // Converts the app's unit code to the SDK weight unit enum. unitWeight.name() is
            // called for the log before setScaleUnit, so a null conversion result throws here and
            // the SDK is never called.
            ICAFBluetoothScaleUnitRequest request = (ICAFBluetoothScaleUnitRequest) notification.object;
            ICDevice icDevice = new ICDevice();
            icDevice.setMacAddr(request.getMac());
            ICConstant.ICWeightUnit unitWeight = ICAFConvertHelper.toICWeightUnit(request.getScaleUnit());
            ICAFLog.logV(CATEGORY, TAG, "onReceiveNotification ICAFBluetoothScaleUnitRequest device mac:" + request.getMac() + " unitWeight:" + unitWeight.name());
            ICAFSDKManager.getInstance().setScaleUnit(icDevice, unitWeight);
        } else if (ICAFBluetoothRulerUnitRequest.class.getName().equals(name)) {
            ICAFBluetoothRulerUnitRequest request = (ICAFBluetoothRulerUnitRequest) notification.object;
            Device icafDevice = request.getIcafDevice();
            if (icafDevice == null)
                return;
        } else if (ICAFBluetoothKitchenUnitRequest.class.getName().equals(name)) {
            // Same pattern as the scale unit: the device is identified by MAC only and the unit is
            // converted to the SDK kitchen enum before the call.
            ICAFBluetoothKitchenUnitRequest request = (ICAFBluetoothKitchenUnitRequest) notification.object;
            ICDevice icDevice = new ICDevice();
            icDevice.setMacAddr(request.getMac());

            ICConstant.ICKitchenScaleUnit unitKitchen = ICAFConvertHelper.toICKitchenUnit(request.getKitchenUnit());
            ICAFSDKManager.getInstance().setKitchenScaleUnit(icDevice, unitKitchen);

        } else if (ICAFBluetoothSyncUserInfoRequest.class.getName().equals(name)) {
            // A null user ends handling without an SDK call. The constants 1, 1 and 0 sit in the
            // same argument slots that the list branch below fills with weight unit, height unit
            // and list position.
            ICAFBluetoothSyncUserInfoRequest request = (ICAFBluetoothSyncUserInfoRequest) notification.object;
            User icafUser = request.getIcafUser();
            if (icafUser == null)
                return;
            ICAFLog.logV(CATEGORY, TAG, "onReceiveNotification ICAFBluetoothSyncUserInfoRequest User" + icafUser.toString());
            ICAFSDKManager.getInstance().syncUserInfo(ICAFBluetoothCenterUtil.getSDKUserByICAF(icafUser, 1, 1, 0));
        } else if (ICAFBluetoothSyncUserListRequest.class.getName().equals(name)) {
            // Users, the active user and both units come from ICAFCommonlyCenter rather than from
            // the request. Nothing is sent when there is no active user or the list is null or
            // empty.
            List<User> listUser = ICAFCommonlyCenter.getInstance().getListUser();
            User activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
            int unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();
            int unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
            if (activeUser == null || listUser == null || listUser.size() <= 0)
                return;
            // The active user is always sent first
            List<User> listUserTemp = new ArrayList<>();
            // Removes every entry whose uid equals the active user's uid, then puts the active
            // user at index 0. Example: users A(uid 5), B(uid 7), active B gives [A], then [B, A].
            // The active user is sent even when it is missing from the list.
            Iterator<User> iterator = listUser.iterator();
            while (iterator.hasNext()) {
                User user = iterator.next();
                if (activeUser.getUid() == user.getUid())
                    continue;
                listUserTemp.add(user);
            }
            listUserTemp.add(0, activeUser);

            List listUserResult = new ArrayList<>();

            // The loop index becomes the last argument, so the active user gets 0 and the others
            // 1..n-1 in their original order; for [B, A], B gets 0 and A gets 1.
            for (int i = 0; i < listUserTemp.size(); i++) {
                listUserResult.add(ICAFBluetoothCenterUtil.getSDKUserByICAF(listUserTemp.get(i), unitWeight, unitHeight, i));
            }
            ICAFLog.logV(CATEGORY, TAG, "onReceiveNotification ICAFBluetoothSyncUserListRequest list size" + listUserResult.size());
            ICAFSDKManager.getInstance().syncUserList(listUserResult);
        } else if (ICAFBluetoothSkipStartOrStopRequest.class.getName().equals(name)) {
            // isStart chooses the call: start passes MAC, skip mode and setting, and stop needs
            // only the MAC.
            ICAFBluetoothSkipStartOrStopRequest request = (ICAFBluetoothSkipStartOrStopRequest) notification.object;
            ICAFLog.logV(CATEGORY, TAG, "onReceiveNotification ICAFBluetoothSkipStartOrStopRequest"+request.toString());
            if(request.isStart()){
                ICAFSDKManager.getInstance().startSkip(request.getStrMac(), request.getnSkipMode(), request.getnSetting());
            } else {
                ICAFSDKManager.getInstance().stopSkip(request.getStrMac());
            }
        }

        else if (ICAFBluetoothSkipSetLightEffectRequest.class.getName().equals(name)) {
            ICAFBluetoothSkipSetLightEffectRequest request = (ICAFBluetoothSkipSetLightEffectRequest) notification.object;
            if (TextUtils.isEmpty(request.getMac()) || request.getIcafDeviceLightSettingResult() == null)
                return;
        } else if (ICAFBluetoothSkipSetSoundParamsRequest.class.getName().equals(name)) {
            // A request with an empty MAC or null params is dropped; otherwise the app's sound
            // params are converted to SDK skip voice setting data.
            ICAFBluetoothSkipSetSoundParamsRequest request = (ICAFBluetoothSkipSetSoundParamsRequest) notification.object;
            if (TextUtils.isEmpty(request.getMac()) || request.getIcafVoiceBCSettingParams() == null)
                return;
            ICAFLog.logV(CATEGORY, TAG, "onReceiveNotification ICAFBluetoothSkipSetSoundParamsRequest mac:"+request.getMac()+" Result:"+request.getIcafVoiceBCSettingParams().toString());
            ICAFSDKManager.getInstance().setSkipVoiceSetting(request.getMac(), ICAFBluetoothCenterUtil.getSDKSkipSoundSettingData(request.getIcafVoiceBCSettingParams()));
        }

    }

    @Override
    public void onScanResult(ICScanDeviceInfo device) {
        ICAFLog.logV(CATEGORY, TAG, "onScanResult input mac:" + device.getMacAddr() + " device name:" + device.getName()  + " device type:"+device.getType().name() +  " device sub type:"+device.getSubType() + " communication type:"+device.getCommunicationType().name() + " deviceFlag:"+device.getDeviceFlag());
        if (ICAFCommonlyCenter.getInstance().getListBindMac().contains(device.getMacAddr()))
            return;
        ICAFBluetoothScanDeviceResponse response = new ICAFBluetoothScanDeviceResponse();
        Device iCafDevice = new Device();
        // Maps the SDK type to the app's device_type, device_sub_type and communication_sub codes.
        // Example: a fat scale with dual subtype gives 1, 2, 3, and a skip rope gives 3, 1, 1.
        // Types not listed keep the Device object's default values.
        switch (device.getType()) {
            case ICDeviceTypeUnKnown:
                iCafDevice.setDevice_type(0);
                iCafDevice.setDevice_sub_type(0);
                iCafDevice.setCommunication_sub(1);
                break;
            case ICDeviceTypeWeightScale:
                iCafDevice.setDevice_type(1);
                iCafDevice.setDevice_sub_type(1);
                iCafDevice.setCommunication_sub(1);
                break;
            case ICDeviceTypeFatScale:
                iCafDevice.setDevice_type(1);
                iCafDevice.setDevice_sub_type(2);
                // Within fat scales, dual and color subtypes get communication_sub 3; every other
                // subtype gets 1.
                if (device.getSubType() == ICConstant.ICDeviceSubType.ICDeviceSubTypeScaleDual) {
                    iCafDevice.setCommunication_sub(3);
                } else if (device.getSubType() == ICConstant.ICDeviceSubType.ICDeviceSubTypeColor) {
                    iCafDevice.setCommunication_sub(3);
                } else {
                    iCafDevice.setCommunication_sub(1);
                }
                break;
            case ICDeviceTypeFatScaleWithTemperature:
                iCafDevice.setDevice_type(1);
                iCafDevice.setDevice_sub_type(2);
                iCafDevice.setCommunication_sub(1);
                break;
            case ICDeviceTypeBalance:
                iCafDevice.setDevice_type(1);
                iCafDevice.setDevice_sub_type(2);
                iCafDevice.setCommunication_sub(1);
                break;
            case ICDeviceTypeKitchenScale:
                iCafDevice.setDevice_type(1);
                iCafDevice.setDevice_sub_type(3);
                iCafDevice.setCommunication_sub(1);
                break;
            case ICDeviceTypeRuler:
                iCafDevice.setDevice_type(2);
                iCafDevice.setDevice_sub_type(1);
                iCafDevice.setCommunication_sub(1);
                break;
            case ICDeviceTypeSkip:
                iCafDevice.setDevice_type(3);
                iCafDevice.setDevice_sub_type(1);
                iCafDevice.setCommunication_sub(1);
                break;
            default:
                break;
        }

        // This second mapping runs after the type mapping and overrides it. Example: a device
        // typed as weight scale (1, 1, 1) with Height subtype ends as 2, 2, 1. The null guard is
        // needed because switching on a null enum throws NullPointerException.
        if (device.getSubType() != null) {
            switch (device.getSubType()) {
                case ICDeviceSubTypeHeight:
                    iCafDevice.setDevice_type(2);
                    iCafDevice.setDevice_sub_type(2);
                    iCafDevice.setCommunication_sub(1);
                    break;
                case ICDeviceSubTypeEightElectrode:
                    iCafDevice.setDevice_type(1);
                    iCafDevice.setDevice_sub_type(2);
                    iCafDevice.setCommunication_sub(1);
                    break;
                case ICDeviceSubTypeEightElectrode2:
                    iCafDevice.setDevice_type(1);
                    iCafDevice.setDevice_sub_type(2);
                    iCafDevice.setCommunication_sub(1);
                    break;
                // Light and sound subtypes change only device_sub_type, so device_type and
                // communication_sub stay as the type mapping set them; a skip rope with
                // LightAndSound ends as 3, 4, 1.
                case ICDeviceSubTypeLightEffect:
                    iCafDevice.setDevice_sub_type(2);
                    break;
                case ICDeviceSubTypeSound:
                    iCafDevice.setDevice_sub_type(3);
                    break;
                case ICDeviceSubTypeLightAndSound:
                    iCafDevice.setDevice_sub_type(4);
                    break;
                case ICDeviceSubTypeScaleDual:
                    iCafDevice.setDevice_type(1);
                    iCafDevice.setDevice_sub_type(2);
                    iCafDevice.setCommunication_sub(3);
                    break;
                default:
                    break;
            }
        }

        // The name is the SDK name followed directly by the node id, with no separator.
        iCafDevice.setCommunication_type(ICAFConvertHelper.getCommunicationType(device.getCommunicationType()));
        iCafDevice.setMac(device.getMacAddr());
        iCafDevice.setRssi(device.getRssi());
        iCafDevice.setName(device.getName()+device.getNodeId());

        ICAFLog.logV(CATEGORY, TAG, "onScanResult ICAFDevice:" + iCafDevice.toString());
        response.setDevice(iCafDevice);
        // Posted under the response class name, the convention every callback in this class uses,
        // so subscribers listen on response class names.
        ICAFNotificationCenter.shared().post(ICAFBluetoothScanDeviceResponse.class.getName(), response);
    }

    @Override
    public void onReceiveWeightData(ICDevice device, ICWeightData icWeightData) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveWeightData device mac:" + device.getMacAddr() + " icWeightData weight kg:" + icWeightData.getWeight_kg());
        ICAFBluetoothWeightDataMeasureResponse response = new ICAFBluetoothWeightDataMeasureResponse(device, icWeightData);
        ICAFNotificationCenter.shared().post(ICAFBluetoothWeightDataMeasureResponse.class.getName(), response);
    }

    @Override
    public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveWeightData device mac:" + device.getMacAddr() + " icWeightCenterData leftPercent" + data.getLeftPercent() + " icWeightCenterData rightPercent" + data.getRightPercent());
        ICAFBluetoothWeightCenterMeasureResponse response = new ICAFBluetoothWeightCenterMeasureResponse(device, data);
        ICAFNotificationCenter.shared().post(ICAFBluetoothWeightCenterMeasureResponse.class.getName(), response);
    }

    @Override
    public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep icMeasureStep, Object data) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveMeasureStepData device mac:" + device.getMacAddr() + " icMeasureStep:" + icMeasureStep.name() );
        ICAFBluetoothWeightStepDataResponse response = new ICAFBluetoothWeightStepDataResponse(device, icMeasureStep, data);
        ICAFNotificationCenter.shared().post(ICAFBluetoothWeightStepDataResponse.class.getName(), response);
    }

    @Override
    public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit icWeightUnit) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveWeightUnitChanged device mac:" + device.getMacAddr() +"ICConstant.ICWeightUnit:"+icWeightUnit.toString() );
        ICAFBluetoothScaleUnitResponse response = new ICAFBluetoothScaleUnitResponse(device, icWeightUnit);
        ICAFNotificationCenter.shared().post(ICAFBluetoothScaleUnitResponse.class.getName(), response);
    }

    @Override
    public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData icWeightHistoryData) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveWeightHistoryData device mac:" + device.getMacAddr() + " icWeightHistoryData weight kg:" + icWeightHistoryData.getWeight_kg());
        ICAFBluetoothWeightHistoryDataResponse response = new ICAFBluetoothWeightHistoryDataResponse();
        response.setData(device, icWeightHistoryData);
        ICAFNotificationCenter.shared().post(ICAFBluetoothWeightHistoryDataResponse.class.getName(), response);
    }

    @Override
    public void onReceiveRulerData(ICDevice device, ICRulerData data) {
        ICAFBluetoothRulerDataResponse response = new ICAFBluetoothRulerDataResponse(device, data);
        ICAFNotificationCenter.shared().post(ICAFBluetoothRulerDataResponse.class.getName(), response);
    }

    @Override
    public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {
        ICAFBluetoothRulerHistoryDataResponse response = new ICAFBluetoothRulerHistoryDataResponse(device, data);
        ICAFNotificationCenter.shared().post(ICAFBluetoothRulerHistoryDataResponse.class.getName(), response);
    }

    @Override
    public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit icRulerUnit) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveRulerUnitChanged device mac:" + device.getMacAddr() +"ICConstant.ICRulerUnit"+icRulerUnit.toString() );
        ICAFBluetoothRulerUnitResponse response = new ICAFBluetoothRulerUnitResponse(device, icRulerUnit);
        ICAFNotificationCenter.shared().post(ICAFBluetoothRulerUnitResponse.class.getName(), response);
    }

    @Override
    public void onReceiveMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode icRulerMeasureMode) {
        ICAFBluetoothRulerModeChangeResponse response = new ICAFBluetoothRulerModeChangeResponse();
        ICAFNotificationCenter.shared().post(ICAFBluetoothRulerModeChangeResponse.class.getName(), response);
    }

    @Override
    public void onReceiveSkipData(ICDevice device, ICSkipData skipData) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipData() device mac:" + device.getMacAddr() + " SkipData:"+ ICAFBluetoothCenterUtil.toStringICSkipData(skipData));
        if (skipData.isStabilized) {
            if (isSkipMeasureOutRange(skipData.time)) {
                ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipData() : out of isMeasureInRange");
                return;
            }
            // The MAC is part of the tag, so two devices reporting the same time are both posted.
            // Example: a second stabilized result with the same MAC and time matches the stored
            // tag and returns before posting.
            String tag = device.getMacAddr() + "_" + skipData.time;
            if (listSkipDataMeasureTime != null) {
                if (listSkipDataMeasureTime.contains(tag)) {
                    ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipData() : contains time");
                    return;
                }
                listSkipDataMeasureTime.add(tag);
            }
        }
        ICAFBluetoothSkipDataResponse response = new ICAFBluetoothSkipDataResponse(device, skipData);
        ICAFNotificationCenter.shared().post(ICAFBluetoothSkipDataResponse.class.getName(), response);
    }

    @Override
    public void onReceiveSkipHistoryData(ICDevice device, ICSkipData skipData) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipHistoryData() device mac:" + device.getMacAddr() + " SkipData:"+ ICAFBluetoothCenterUtil.toStringICSkipData(skipData));
        if (isSkipMeasureOutRange(skipData.time)) {
            ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipHistoryData() : out of isMeasureInRange");
            return;
        }
        String tag = device.getMacAddr() + "_" + skipData.time;
        if (listSkipDataMeasureTime != null) {
            if (listSkipDataMeasureTime.contains(tag)) {
                ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipHistoryData() : contains time");
                return;
            }
            listSkipDataMeasureTime.add(tag);
        }
        ICAFBluetoothSkipHistoryDataResponse response = new ICAFBluetoothSkipHistoryDataResponse(device, skipData);
        ICAFNotificationCenter.shared().post(ICAFBluetoothSkipHistoryDataResponse.class.getName(), response);
    }

    // Times are in seconds; valid only after early 2017 and at most one hour ahead of now
    private boolean isSkipMeasureOutRange(int startTime) {
        int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
        ICAFLog.logV(CATEGORY, TAG, "isSkipMeasureOutRange() currentTimeMillis:"+currentTimeSeconds);

        if (startTime > 1483200000) {
            int latestStartTime = currentTimeSeconds + 3600;
            if (startTime <= latestStartTime)
                return false;
            else
                return true;
        }
        return true;
    }

    @Override
    public void onReceiveSkipBattery(ICDevice device, int battery) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveSkipBattery icDevice mac:" + device.getMacAddr() + " battery:" + battery);
        ICAFBluetoothSkipBatteryDataResponse response = new ICAFBluetoothSkipBatteryDataResponse(device, battery);
        ICAFNotificationCenter.shared().post(ICAFBluetoothSkipBatteryDataResponse.class.getName(), response);
    }

    /**
     * Wi-Fi config results, device info and upgrade progress are received here but nothing is
     * posted for them.
     */
    @Override
    public void onConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState icConfigWifiState) {
    }

    @Override
    public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) {
    }

    @Override
    public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus icUpgradeStatus, int percent) {
    }

    @Override
    public void onSettingCallBack(ICConstant.ICSettingCallBackCode icSettingCallBackCode, String callBackName) {
        ICAFLog.logV(CATEGORY, TAG, "onSettingCallBack Name:" + callBackName + " ICSettingCallBackCode:" + icSettingCallBackCode.name());
    }

    @Override
    public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {
        ICAFBluetoothKitchenDataResponse response = new ICAFBluetoothKitchenDataResponse(device, data);
        ICAFNotificationCenter.shared().post(ICAFBluetoothKitchenDataResponse.class.getName(), response);
    }

    @Override
    public void onKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
        ICAFBluetoothKitchenUnitResponse response = new ICAFBluetoothKitchenUnitResponse();
        ICAFNotificationCenter.shared().post(ICAFBluetoothKitchenUnitResponse.class.getName(), response);
    }

    @Override
    public void initFinish(boolean success) {
        ICAFLog.logV(CATEGORY, TAG, "initFinish isSdkInit:" + success);
        ICAFCommonlyCenter.getInstance().setInitSdk(success);
        ICAFBluetoothSdkInitResponse response = new ICAFBluetoothSdkInitResponse(success);
        ICAFNotificationCenter.shared().post(ICAFBluetoothSdkInitResponse.class.getName(), response);
    }

    @Override
    public void onBleState(ICConstant.ICBleState icBleState) {
        if (icBleState == null) {
            return;
        }
        ICAFLog.logV(CATEGORY, TAG, "onBleState icBleState:" + icBleState.name());
        ICAFBluetoothStateResponse response = new ICAFBluetoothStateResponse(icBleState);
        ICAFNotificationCenter.shared().post(ICAFBluetoothStateResponse.class.getName(), response);
    }

    @Override
    public void onConnectChanged(ICDevice icDevice, ICConstant.ICDeviceConnectState icDeviceConnectState) {
        if (icDevice == null || icDeviceConnectState == null) {
            return;
        }
        ICAFLog.logV(CATEGORY, TAG, "onConnectChanged icDevice mac:" + icDevice.getMacAddr() + " icDeviceConnectState:" + icDeviceConnectState.name());
        ICAFBluetoothConnectStatusResponse response = new ICAFBluetoothConnectStatusResponse(icDevice, icDeviceConnectState);
        ICAFNotificationCenter.shared().post(ICAFBluetoothConnectStatusResponse.class.getName(), response);
    }

    @Override
    public void onReceiveBattery(ICDevice icDevice, int battery) {
        ICAFLog.logV(CATEGORY, TAG, "onReceiveBattery icDevice mac:" + icDevice.getMacAddr() + " battery:" + battery);
        ICAFBluetoothScaleBatteryResponse response = new ICAFBluetoothScaleBatteryResponse(icDevice, battery);
        ICAFNotificationCenter.shared().post(ICAFBluetoothScaleBatteryResponse.class.getName(), response);

    }
}
