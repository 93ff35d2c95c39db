// Stand-in for AutoSize's AutoSizeCompat (the library is not available here): only the member
// SkipActivity calls. Rescales the display metrics so that the design size spans the screen.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * @param sizeInDp      design width (or height) in dp
     * @param isBaseOnWidth true: the design width maps onto the screen width (set in AutoSizeConfig);
     *                      false: the design height maps onto the screen height
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenSize = isBaseOnWidth ? AutoSizeConfig.getInstance().getScreenWidth() : metrics.heightPixels;
        float density = screenSize / sizeInDp;
        // keeps the user's font scale
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
