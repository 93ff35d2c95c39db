/*
 * Holds one device record as a plain serializable bean: a keyId that can be null, string
 * identifiers, addresses, version and timestamp fields, int code fields, and two boolean flags for
 * connection and binding. Each field is read and written through its own getter and setter with no
 * checks, so null strings and any int values are stored as given. The no-arg constructor leaves
 * every reference null, every int zero and both flags false. The full constructor fills every
 * field except isConnect.
 */
package com.galvilio.skiptv.libs.db.entity;

import com.galvilio.skiptv.base.minify.UnMinify;

import java.io.Serializable;

public class Device implements Serializable, UnMinify {
    /**
     * Fixed so that Java serialization still loads instances stored before compatible field
     * changes. Changing it, or changing a field's type, makes previously serialized Device objects
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so unlike the int fields it can be null, which is its value after the no-arg
     * constructor. It is separate from the String id, and neither is derived from the other.
     */
    private Long keyId;
    private String id;
    private String name;
    private Long uid;
    /**
     * mac, mac_wifi and mac_ble are three independent fields. Setting one never updates the
     * others, so code that needs a specific address must read the matching field.
     */
    private String mac;
    private int rssi;

    private int device_type;
    private int communication_type;
    /**
     * created_at and updated_at are kept as raw strings. Nothing here parses or compares them, so
     * any format the caller supplies is stored unchanged.
     */
    private String created_at;
    private String updated_at;
    private String remark_name;
    private String product_id;
    private String mac_wifi;
    private String mac_ble;

    private String sn;
    /**
     * firmware_ver and hardware_ver are separate from last_remote_firmware and
     * last_remote_hardware. No method copies between them, so callers must update each pair
     * themselves.
     */
    private String firmware_ver;
    private String hardware_ver;
    private int burn_flag;
    private int source;
    //扩展设备参数的版本
    private int ext_data_ver;
    //扩展参数的Json,作为备用,暂时可为空
    private String ext_data;
    private String model;
    private String last_remote_firmware;
    private String last_remote_hardware;
    private String last_ota_path;
    //device battery
    private int battery;

    private int sub_type ;
    private int device_sub_type;
    private int communication_sub;
    //名称尾号
    private int nameNumber;

    private String connectName ;
    private String connectUserId;
    /**
     * Not a constructor parameter, so a Device built by either constructor starts with isConnect
     * false until setConnect is called. It is still part of the serialized state.
     */
    private boolean isConnect;

    private boolean isBind;

    /**
     * Takes 33 arguments and assigns them in declaration order. Many neighbouring parameters share
     * a type, such as the three ints sub_type, device_sub_type and communication_sub, so swapping
     * two of them compiles without error but stores values in the wrong fields. isConnect is left
     * false.
     */
    public Device(Long keyId, String id, String name, Long uid, String mac, int rssi, int device_type, int communication_type, String created_at, String updated_at, String remark_name, String product_id, String mac_wifi, String mac_ble, String sn, String firmware_ver, String hardware_ver, int burn_flag, int source, int ext_data_ver, String ext_data, String model, String last_remote_firmware, String last_remote_hardware, String last_ota_path, int battery, int sub_type, int device_sub_type, int communication_sub, int nameNumber, String connectName, String connectUserId, boolean isBind) {
        this.keyId = keyId;
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.mac = mac;
        this.rssi = rssi;
        this.device_type = device_type;
        this.communication_type = communication_type;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.remark_name = remark_name;
        this.product_id = product_id;
        this.mac_wifi = mac_wifi;
        this.mac_ble = mac_ble;
        this.sn = sn;
        this.firmware_ver = firmware_ver;
        this.hardware_ver = hardware_ver;
        this.burn_flag = burn_flag;
        this.source = source;
        this.ext_data_ver = ext_data_ver;
        this.ext_data = ext_data;
        this.model = model;
        this.last_remote_firmware = last_remote_firmware;
        this.last_remote_hardware = last_remote_hardware;
        this.last_ota_path = last_ota_path;
        this.battery = battery;
        this.sub_type = sub_type;
        this.device_sub_type = device_sub_type;
        this.communication_sub = communication_sub;
        this.nameNumber = nameNumber;
        this.connectName = connectName;
        this.connectUserId = connectUserId;
        this.isBind = isBind;
    }

    public Device() {
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getCommunication_type() {
        return communication_type;
    }

    public void setCommunication_type(int communication_type) {
        this.communication_type = communication_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getMac_wifi() {
        return mac_wifi;
    }

    public void setMac_wifi(String mac_wifi) {
        this.mac_wifi = mac_wifi;
    }

    public String getMac_ble() {
        return mac_ble;
    }

    public void setMac_ble(String mac_ble) {
        this.mac_ble = mac_ble;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public String getHardware_ver() {
        return hardware_ver;
    }

    public void setHardware_ver(String hardware_ver) {
        this.hardware_ver = hardware_ver;
    }

    public int getBurn_flag() {
        return burn_flag;
    }

    public void setBurn_flag(int burn_flag) {
        this.burn_flag = burn_flag;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getExt_data_ver() {
        return ext_data_ver;
    }

    public void setExt_data_ver(int ext_data_ver) {
        this.ext_data_ver = ext_data_ver;
    }

    public String getExt_data() {
        return ext_data;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLast_remote_firmware() {
        return last_remote_firmware;
    }

    public void setLast_remote_firmware(String last_remote_firmware) {
        this.last_remote_firmware = last_remote_firmware;
    }

    public String getLast_remote_hardware() {
        return last_remote_hardware;
    }

    public void setLast_remote_hardware(String last_remote_hardware) {
        this.last_remote_hardware = last_remote_hardware;
    }

    public String getLast_ota_path() {
        return last_ota_path;
    }

    public void setLast_ota_path(String last_ota_path) {
        this.last_ota_path = last_ota_path;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getDevice_sub_type() {
        return device_sub_type;
    }

    public void setDevice_sub_type(int device_sub_type) {
        this.device_sub_type = device_sub_type;
    }

    public int getCommunication_sub() {
        return communication_sub;
    }

    public void setCommunication_sub(int communication_sub) {
        this.communication_sub = communication_sub;
    }

    public int getNameNumber() {
        return nameNumber;
    }

    public void setNameNumber(int nameNumber) {
        this.nameNumber = nameNumber;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public String getConnectUserId() {
        return connectUserId;
    }

    public void setConnectUserId(String connectUserId) {
        this.connectUserId = connectUserId;
    }

    public boolean isConnect() {
        return isConnect;
    }

    /**
     * The parameter is named connect, so the bare isConnect assignment is unambiguous and needs no
     * this prefix.
     */
    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    /**
     * isBind/setBind and getIsBind/setIsBind are two accessor pairs over the same isBind field, so
     * a value set through either pair is seen through both.
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * Returns the same field as isBind(). The get-prefixed name means a bean-style tool that looks
     * up getIsBind and setIsBind reaches that same field.
     */
    public boolean getIsBind() {
        return this.isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }
}
