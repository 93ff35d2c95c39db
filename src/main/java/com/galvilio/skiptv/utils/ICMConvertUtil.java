package com.galvilio.skiptv.utils;

import com.galvilio.skiptv.ICAFApplication;

/**
 * <p>Description: 单位转换工具 </p>
 */
public class ICMConvertUtil {

    private ICMConvertUtil() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dp) {
        float density = ICAFApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5, plus 0.5 is 5.0, which casts to 5.
        return (int) (dp * density + 0.5f);
    }
}
