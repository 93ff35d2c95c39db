package me.jessyan.autosize;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.galvilio.skiptv.ICAFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSizeCompatTest {

    @Test
    public void designWidthSpansTheScreen() {
        Resources resources = ICAFApplication.getAppContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        AutoSizeConfig.getInstance().setScreenWidth(1280);
        AutoSizeCompat.autoConvertDensity(resources, 1920f, true);
        assertEquals(1280f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1920f, metrics), 0.01f);
        assertEquals(106, metrics.densityDpi);
    }
}
