// Stand-in for the device SDK (the vendor library can't be had): one device found by a scan.
package cn.galvilio.icdevicemanager.model.device;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICScanDeviceInfo {

    private String macAddr;
    private String name;
    private String nodeId;
    private int rssi;
    private int deviceFlag;
    private ICConstant.ICDeviceType type;
    private ICConstant.ICDeviceSubType subType;
    private ICConstant.ICDeviceCommunicationType communicationType;

    public ICScanDeviceInfo(String macAddr, String name, String nodeId, int rssi, int deviceFlag, ICConstant.ICDeviceType type,
                            ICConstant.ICDeviceSubType subType, ICConstant.ICDeviceCommunicationType communicationType) {
        this.macAddr = macAddr;
        this.name = name;
        this.nodeId = nodeId;
        this.rssi = rssi;
        this.deviceFlag = deviceFlag;
        this.type = type;
        this.subType = subType;
        this.communicationType = communicationType;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getName() {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public int getRssi() {
        return rssi;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public ICConstant.ICDeviceType getType() {
        return type;
    }

    /**
     * Null for a device without a sub type.
     */
    public ICConstant.ICDeviceSubType getSubType() {
        return subType;
    }

    public ICConstant.ICDeviceCommunicationType getCommunicationType() {
        return communicationType;
    }
}
