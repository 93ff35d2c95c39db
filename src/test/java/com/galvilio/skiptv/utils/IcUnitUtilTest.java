package com.galvilio.skiptv.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IcUnitUtilTest {

    @Test
    public void roundingAndFormatting() {
        assertEquals(2.4f, IcUnitUtil.ICAlgCommon_ceil(2.37f), 0f);
        assertEquals(2.3f, IcUnitUtil.ICAlgCommon_ceil(2.34f), 0f);
        assertEquals(24, IcUnitUtil.ICAlgCommon_fixToInt(2.37f));
        assertEquals("2.4", IcUnitUtil.getICAlgCommonPoint(2.37f));
        assertEquals("0.5", IcUnitUtil.getICAlgCommonPoint(0.5));
        // display values round up only from a dropped 0.90
        assertEquals("1.23", IcUnitUtil.getDisplayValue(1.234, 2));
        assertEquals("1.24", IcUnitUtil.getDisplayValue(1.239, 2));
        assertEquals("0.05", IcUnitUtil.getDisplayValue(0.05, 2));
        assertEquals("0.00", IcUnitUtil.getDisplayValue(0, 2));
        assertEquals("1.24", IcUnitUtil.formatStrByPoint(1.239, 2, true));
        assertEquals("1.3", IcUnitUtil.formatStrByPoint(1.26, 1, false));
        assertEquals("1.5", String.valueOf(IcUnitUtil.formatDouble2(1.50)));
        assertEquals("1.235", IcUnitUtil.doubleToString(1.23456, 3));
        assertEquals("1.23456", IcUnitUtil.doubleToString(1.23456, 4));
        assertEquals("5'10.5\"", IcUnitUtil.inchToFtInch(70.5));
        assertEquals("5'10\"", IcUnitUtil.inchToFtInchInt(70.5));
    }

    @Test
    public void parsingAndPrecisionDefaults() {
        assertEquals(0, IcUnitUtil.numStrToInt("x"));
        assertEquals(-1, IcUnitUtil.numStrToIntWithError(""));
        assertEquals(12, IcUnitUtil.numStrToIntWithError("12"));
        assertEquals(2.5, IcUnitUtil.numStrToDouble("2.5"), 0);
        assertArrayEquals(new int[]{1, 3}, IcUnitUtil.getRulerPrecisions(0, 3));
        assertEquals(3, IcUnitUtil.getPrecisionByUnit(1, new int[]{3, 4}));
        assertEquals(2, IcUnitUtil.getPrecisionByUnit(2, new int[]{3}));
        assertEquals(1, IcUnitUtil.getPrecisionByUnit(9, null));
    }
}
