/*
 * Checks the two-way conversions between the app's integer unit codes and the device library's
 * ICConstant enums, with their defaults for unknown codes and null, and the age that
 * getAgeByBirthday computes from a yyyy-MM-dd string, including future, null and unparseable
 * dates.
 */
package com.galvilio.skiptv.libs.common;

import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICDeviceCommunicationType.*;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICKitchenScaleUnit.*;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICRulerUnit.*;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICWeightUnit.*;
import static com.galvilio.skiptv.libs.common.ICAFConvertHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ICAFConvertHelperTest {

    @Test
    public void unitCodesMapBothWaysWithDefaults() {
        Object[] weights = new Object[6], kitchen = new Object[10];
        // Each code is stored at index code + 1, so -1 lands at 0; -1, 0 and the unknown 4 all
        // give Kg, while 1, 2 and 3 give Jin, Lb and St.
        for (int code = -1; code <= 4; code++) weights[code + 1] = toICWeightUnit(code);
        assertArrayEquals(new Object[]{ICWeightUnitKg, ICWeightUnitKg, ICWeightUnitJin, ICWeightUnitLb,
                ICWeightUnitSt, ICWeightUnitKg}, weights);
        // Codes -1 and 8 fall back to G, and 0 to 7 map in order from G to FlOzMilk.
        for (int code = -1; code <= 8; code++) kitchen[code + 1] = toICKitchenUnit(code);
        assertArrayEquals(new Object[]{ICKitchenScaleUnitG, ICKitchenScaleUnitG, ICKitchenScaleUnitMl,
                ICKitchenScaleUnitLb, ICKitchenScaleUnitOz, ICKitchenScaleUnitMg, ICKitchenScaleUnitMlMilk,
                ICKitchenScaleUnitFlOzWater, ICKitchenScaleUnitFlOzMilk, ICKitchenScaleUnitG}, kitchen);
        // The boolean decides code 2: true gives FtInch and false gives Inch, while code 1 with
        // true gives CM.
        assertArrayEquals(new Object[]{ICRulerUnitCM, ICRulerUnitInch, ICRulerUnitFtInch},
                new Object[]{toICRulerUnit(1, true), toICRulerUnit(2, false), toICRulerUnit(2, true)});
        // Back to codes: FtInch and Inch give 2, and CM and null give 1.
        assertEquals("2 2 1 1", toICAFRulerUnit(ICRulerUnitFtInch) + " " + toICAFRulerUnit(ICRulerUnitInch)
                + " " + toICAFRulerUnit(ICRulerUnitCM) + " " + toICAFRulerUnit(null));
        // Broadcast gives 2, Connect gives 1 and null gives 0.
        assertEquals("2 1 0", getCommunicationType(ICDeviceCommunicationTypeBroadcast) + " "
                + getCommunicationType(ICDeviceCommunicationTypeConnect) + " " + getCommunicationType(null));
    }

    @Test
    public void ageCountsOnlyPassedBirthdays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        // before is 30 years ago plus 10 days, so that birthday has not come yet and the age is
        // 29; after is 30 years ago minus 10 days, giving 30.
        day.add(Calendar.YEAR, -30);
        day.add(Calendar.DAY_OF_YEAR, 10);
        String before = format.format(day.getTime());
        day.add(Calendar.DAY_OF_YEAR, -20);
        String after = format.format(day.getTime());
        // Adding 40 years moves the date about ten years into the future, which gives 18; null and
        // "not a date" both give 24.
        day.add(Calendar.YEAR, 40);
        assertEquals("29 30 18 24 24", getAgeByBirthday(before) + " " + getAgeByBirthday(after) + " "
                + getAgeByBirthday(format.format(day.getTime())) + " " + getAgeByBirthday(null) + " "
                + getAgeByBirthday("not a date"));
    }
}
