package com.galvilio.skiptv.libs.common;

import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICKitchenScaleUnit.*;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICRulerUnit.*;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICWeightUnit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.galvilio.icdevicemanager.model.other.ICConstant.ICDeviceCommunicationType;

@RunWith(RobolectricTestRunner.class)
public class ICAFConvertHelperTest {

    @Test
    public void unitCodesMapBothWaysWithDefaults() {
        Object[] weights = new Object[6], kitchen = new Object[10];
        for (int code = -1; code <= 4; code++) weights[code + 1] = ICAFConvertHelper.toICWeightUnit(code);
        assertArrayEquals(new Object[]{ICWeightUnitKg, ICWeightUnitKg, ICWeightUnitJin, ICWeightUnitLb,
                ICWeightUnitSt, ICWeightUnitKg}, weights);
        for (int code = -1; code <= 8; code++) kitchen[code + 1] = ICAFConvertHelper.toICKitchenUnit(code);
        assertArrayEquals(new Object[]{ICKitchenScaleUnitG, ICKitchenScaleUnitG, ICKitchenScaleUnitMl,
                ICKitchenScaleUnitLb, ICKitchenScaleUnitOz, ICKitchenScaleUnitMg, ICKitchenScaleUnitMlMilk,
                ICKitchenScaleUnitFlOzWater, ICKitchenScaleUnitFlOzMilk, ICKitchenScaleUnitG}, kitchen);

        assertArrayEquals(new Object[]{ICRulerUnitCM, ICRulerUnitInch, ICRulerUnitFtInch},
                new Object[]{ICAFConvertHelper.toICRulerUnit(1, true), ICAFConvertHelper.toICRulerUnit(2, false),
                        ICAFConvertHelper.toICRulerUnit(2, true)});
        assertEquals("2 2 1 1", ICAFConvertHelper.toICAFRulerUnit(ICRulerUnitFtInch) + " "
                + ICAFConvertHelper.toICAFRulerUnit(ICRulerUnitInch) + " "
                + ICAFConvertHelper.toICAFRulerUnit(ICRulerUnitCM) + " " + ICAFConvertHelper.toICAFRulerUnit(null));
        assertEquals("2 1 0", ICAFConvertHelper.getCommunicationType(ICDeviceCommunicationType.ICDeviceCommunicationTypeBroadcast)
                + " " + ICAFConvertHelper.getCommunicationType(ICDeviceCommunicationType.ICDeviceCommunicationTypeConnect)
                + " " + ICAFConvertHelper.getCommunicationType(null));
    }

    @Test
    public void ageCountsOnlyPassedBirthdays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -30);
        day.add(Calendar.DAY_OF_YEAR, 10);
        assertEquals(29, ICAFConvertHelper.getAgeByBirthday(format.format(day.getTime())));
        day.add(Calendar.DAY_OF_YEAR, -20);
        assertEquals(30, ICAFConvertHelper.getAgeByBirthday(format.format(day.getTime())));
        day.add(Calendar.YEAR, 40);
        assertEquals(18, ICAFConvertHelper.getAgeByBirthday(format.format(day.getTime())));
        assertEquals(24, ICAFConvertHelper.getAgeByBirthday(null));
        assertEquals(24, ICAFConvertHelper.getAgeByBirthday("not a date"));
    }
}
