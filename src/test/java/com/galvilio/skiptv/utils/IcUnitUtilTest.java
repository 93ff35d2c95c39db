package com.galvilio.skiptv.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IcUnitUtilTest {

    @Test
    public void roundingFormattingAndParsing() {
        assertEquals(2.3f, IcUnitUtil.ICAlgCommon_ceil(2.34f), 0f);
        assertEquals(24, IcUnitUtil.ICAlgCommon_fixToInt(2.37f));
        assertEquals("2.4 0.5", IcUnitUtil.getICAlgCommonPoint(2.37f) + " " + IcUnitUtil.getICAlgCommonPoint(0.5));
        // display values round up only from a dropped 0.90, and pad below 1
        assertEquals("1.23 1.24 0.05 0.00", IcUnitUtil.getDisplayValue(1.234, 2) + " "
                + IcUnitUtil.formatStrByPoint(1.239, 2, true) + " " + IcUnitUtil.getDisplayValue(0.05, 2)
                + " " + IcUnitUtil.getDisplayValue(0, 2));
        assertEquals("1.3 1.5 1.235 1.23456", IcUnitUtil.formatStrByPoint(1.26, 1, false) + " "
                + IcUnitUtil.formatDouble2(1.50) + " " + IcUnitUtil.doubleToString(1.23456, 3) + " "
                + IcUnitUtil.doubleToString(1.23456, 4));
        assertEquals("5'10.5\" 5'10\"", IcUnitUtil.inchToFtInch(70.5) + " " + IcUnitUtil.inchToFtInchInt(70.5));
        assertEquals("0 -1 12", IcUnitUtil.numStrToInt("x") + " " + IcUnitUtil.numStrToIntWithError("")
                + " " + IcUnitUtil.numStrToIntWithError("12"));
        assertEquals("3 2 1", IcUnitUtil.getPrecisionByUnit(1, new int[]{3, 4}) + " "
                + IcUnitUtil.getPrecisionByUnit(2, new int[]{3}) + " " + IcUnitUtil.getPrecisionByUnit(9, null));
    }
}
