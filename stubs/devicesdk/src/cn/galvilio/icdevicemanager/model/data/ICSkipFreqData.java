// Stand-in for the device SDK (the vendor library can't be had): the jumps of one interval of a
// round.
package cn.galvilio.icdevicemanager.model.data;

public class ICSkipFreqData {
    /** Seconds. */
    public int duration;
    public int skip_count;
}
