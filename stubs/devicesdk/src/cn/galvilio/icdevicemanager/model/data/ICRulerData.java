// Stand-in for the device SDK (the vendor library can't be had): a record type the listeners
// name; the simulated ropes report none.
package cn.galvilio.icdevicemanager.model.data;

public class ICRulerData {
}
