package com.galvilio.skiptv.utils.skip;

import com.galvilio.skiptv.R;

import java.util.HashMap;

/**
 * 开始前倒计时的数字图片资源
 */
public class DollManager {

    /**
     * volatile is needed for the double-checked lock below, so that no thread sees a half-built
     * instance.
     */
    private static volatile DollManager dollManager;
    private HashMap<Integer, Integer> hashMapReadyGoNumberRes = new HashMap<>();

    public static DollManager getInstance() {
        if (dollManager == null) {
            synchronized (DollManager.class) {
                if (dollManager == null) {
                    dollManager = new DollManager();
                }
            }
        }
        return dollManager;
    }

    /**
     * The number image of each second 0 to 5 of the ready-go countdown, keyed by second. Filled on
     * the first call; the same map is returned afterwards.
     */
    public HashMap<Integer, Integer> getHashMapReadyGoNumberRes() {
        if (hashMapReadyGoNumberRes.size() > 0) {
            return hashMapReadyGoNumberRes;
        }
        hashMapReadyGoNumberRes.put(0, R.drawable.ic_ready_go_number_0);
        hashMapReadyGoNumberRes.put(1, R.drawable.ic_ready_go_number_1);
        hashMapReadyGoNumberRes.put(2, R.drawable.ic_ready_go_number_2);
        hashMapReadyGoNumberRes.put(3, R.drawable.ic_ready_go_number_3);
        hashMapReadyGoNumberRes.put(4, R.drawable.ic_ready_go_number_4);
        hashMapReadyGoNumberRes.put(5, R.drawable.ic_ready_go_number_5);
        return hashMapReadyGoNumberRes;
    }
}
