// Stand-in for the device SDK (the vendor library can't be had): a scale record; the simulated
// ropes report none.
package cn.galvilio.icdevicemanager.model.data;

public class ICWeightData {

    private double weight_kg;

    public double getWeight_kg() {
        return weight_kg;
    }
}
