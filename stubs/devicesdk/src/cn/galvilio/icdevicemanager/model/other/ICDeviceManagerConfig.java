// Stand-in for the device SDK (the vendor library can't be had): the settings the SDK is
// initialised with.
package cn.galvilio.icdevicemanager.model.other;

import android.content.Context;

public class ICDeviceManagerConfig {

    private boolean is_fill_adc;
    private Context context;

    public void setIs_fill_adc(boolean is_fill_adc) {
        this.is_fill_adc = is_fill_adc;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
