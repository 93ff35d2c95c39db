// Stand-in for the device SDK (the vendor library can't be had): a scale's balance record; the
// simulated ropes report none.
package cn.galvilio.icdevicemanager.model.data;

public class ICWeightCenterData {

    private double leftPercent;
    private double rightPercent;

    public double getLeftPercent() {
        return leftPercent;
    }

    public double getRightPercent() {
        return rightPercent;
    }
}
