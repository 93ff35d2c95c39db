package com.galvilio.skiptv.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galvilio.skiptv.ICAFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICViewUtilTest {

    @Test
    public void spanColoursTheContentRed() {
        TextView view = new TextView(ICAFApplication.getAppContext());
        ICViewUtil.setSpan("Head", "body", view);
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, span.getForegroundColor());
        assertEquals(4, text.getSpanStart(span));
        assertEquals("Head\nbody".length(), text.getSpanEnd(span));
    }
}
