/*
 * Converts between the integer unit and type codes used elsewhere and the device library's unit
 * enums, and works out an age in whole years from a birthday string. Each conversion falls back to
 * a fixed default when the code is unknown: kilograms, centimetres, grams, ruler code 1, or
 * communication code 0. All methods are static and share no state.
 */
package com.galvilio.skiptv.libs.common;

import cn.galvilio.icdevicemanager.model.other.ICConstant.ICDeviceCommunicationType;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICKitchenScaleUnit;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICRulerUnit;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICWeightUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ICAFConvertHelper {
    /**
     * 獲取 ICWeightUnit
     */
    public static ICWeightUnit toICWeightUnit(int weightUnit){
        // Codes 1 to 3 pick a unit; 0, negative or any other code leaves kilograms.
        ICWeightUnit unit = ICWeightUnit.ICWeightUnitKg;
        switch (weightUnit) {
            case 1:
                unit = ICWeightUnit.ICWeightUnitJin;
                break;
            case 2:
                unit = ICWeightUnit.ICWeightUnitLb;
                break;
            case 3:
                unit = ICWeightUnit.ICWeightUnitSt;
                break;
            default:
                break;
        }

        return unit;
    }
    /**
     * 硬體單位轉成
     */
    public static int toICAFRulerUnit(ICRulerUnit rulerUnit){
        // A null unit and every unit except the two inch kinds give 1. Inch and feet-inch both
        // give 2, so toICRulerUnit needs its ftInch flag to tell them apart again.
        int unit = 1;
        if (rulerUnit == null) {
            return unit;
        }
        switch (rulerUnit) {
            case ICRulerUnitInch:
            case ICRulerUnitFtInch:
                unit = 2;
                break;
            default:
                break;
        }

        return unit;
    }

    /**
     *轉成硬體單位
     * @param rulerUnit 1(cm) 2(inch)
     * @param ftInch 是否是英尺
     */
    public static ICRulerUnit toICRulerUnit(int rulerUnit, boolean ftInch) {
        // Only code 2 leaves centimetres; ftInch then picks feet-inch over plain inch.
        ICRulerUnit unit = ICRulerUnit.ICRulerUnitCM;
        switch (rulerUnit) {
            case 2:
                unit = ftInch ? ICRulerUnit.ICRulerUnitFtInch : ICRulerUnit.ICRulerUnitInch;
                break;
            default:
                break;
        }

        return unit;
    }

    public static ICKitchenScaleUnit toICKitchenUnit(int kitchenUnit){
        // Codes 1 to 7 pick a unit; any other code leaves grams.
        ICKitchenScaleUnit unit = ICKitchenScaleUnit.ICKitchenScaleUnitG;
        switch (kitchenUnit) {
            case 1:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitMl;
                break;
            case 2:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitLb;
                break;
            case 3:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitOz;
                break;
            case 4:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitMg;
                break;
            case 5:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitMlMilk;
                break;
            case 6:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitFlOzWater;
                break;
            case 7:
                unit = ICKitchenScaleUnit.ICKitchenScaleUnitFlOzMilk;
                break;
            default:
                break;
        }

        return unit;
    }

    public static int getCommunicationType(ICDeviceCommunicationType type) {


        // equals is called on the constant, so a null type falls through to 0 instead of throwing.
        if (ICDeviceCommunicationType.ICDeviceCommunicationTypeBroadcast.equals(type)) {
            return 2;
        }

        if (ICDeviceCommunicationType.ICDeviceCommunicationTypeConnect.equals(type)) {
            return 1;
        }

        return 0;
    }

    public static int getAgeByBirthday(String birthday){
        // 24 is what comes back for a null birthday and also when parsing throws, because the
        // catch leaves age untouched.
        int age = 24;

        if (birthday == null) {
            return age;
        }

        try {
            // Text that does not start with the yyyy-MM-dd pattern makes parse throw, and the
            // result is then 24.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(birthday);
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(date);

            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTime(new Date());

            // A birthday later than now gives 18 rather than a negative age.
            if (birthCalendar.after(curCalendar)) {
                age = 18;
                return age;
            }
            age =  curCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
            // One is subtracted if this year's month and day have not reached the birth month and
            // day. Example: birth on 07-19, today 04-10 thirty years later, gives 30 - 1 = 29.
            int curDay = curCalendar.get(Calendar.MONTH) * 100 + curCalendar.get(Calendar.DAY_OF_MONTH);
            // Multiplying the month by 100 keeps day numbers (at most 31) from spilling into the
            // month, so comparing these values orders dates by month and then by day.
            int birthDay = birthCalendar.get(Calendar.MONTH) * 100 + birthCalendar.get(Calendar.DAY_OF_MONTH);
            if (curDay < birthDay) {
                age = age - 1;
            }

            if (age < 0) {
                age = 5;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return age;
    }


}
