// Stand-in for the device SDK (the vendor library can't be had): the device-info type the state
// listener names; the simulated ropes report none.
package cn.galvilio.icdevicemanager.model.device;

public class ICDeviceInfo {
}
