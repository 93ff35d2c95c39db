// Stand-in for the device SDK (the vendor library can't be had): a user as the devices keep it.
package cn.galvilio.icdevicemanager.model.other;

public class ICUserInfo {
    /** Position of the user on the device, 0 = the active user. */
    public int userIndex;
    public int age;
    /** Centimetres. */
    public int height;
    /** Kilograms. */
    public double weight;
    /** 1 male, 2 female. */
    public int sex;
    public ICConstant.ICWeightUnit weightUnit;
    public ICConstant.ICRulerUnit rulerUnit;
}
