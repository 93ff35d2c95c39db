// Stand-in for the device SDK (the vendor library can't be had): one skip record of a rope.
package cn.galvilio.icdevicemanager.model.data;

import java.util.ArrayList;
import java.util.List;

public class ICSkipData {
    /** True for the last record of a round. */
    public boolean isStabilized;
    /** Start of the round, epoch seconds. */
    public int time;
    /** 0 by time, 2 by count. */
    public int mode;
    /** Seconds (by time) or jumps (by count). */
    public int setting;
    public int skip_count;
    /** Seconds since the start. */
    public int elapsed_time;
    /** Jumps per minute over the whole round. */
    public int avg_freq;
    /** Jumps per minute of the fastest interval. */
    public int fastest_freq;
    /** One entry per interval. */
    public List<ICSkipFreqData> freqs = new ArrayList<>();
}
