// Stand-in for AutoSize's AutoSizeConfig (the library is not available here): only the members
// SkipActivity calls; holds the screen width that AutoSizeCompat scales to.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeConfig {

    private static volatile AutoSizeConfig instance;

    private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
