// Stand-in for the device SDK (the vendor library can't be had): a device the app talks to,
// known by its MAC alone.
package cn.galvilio.icdevicemanager.model.device;

public class ICDevice {

    private String macAddr;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
