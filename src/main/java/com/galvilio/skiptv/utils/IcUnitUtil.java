/*
 * Numeric helpers for showing measured values: rounding to one, two or three decimals, display
 * strings with a fixed number of decimals, feet and inch strings, lenient string-to-number
 * parsing, and a precision choice per unit. getICAlgCommonPoint chains ICAlgCommon_ceil and
 * ICAlgCommon_fixToInt, then inserts a point into the resulting integer's digits.
 */
package com.galvilio.skiptv.utils;

import android.text.TextUtils;

/**
 * Description: 计量单位相关工具类
 */
public class IcUnitUtil {

    public static int ICAlgCommon_fixToInt(float value) {
        // Turns the one-decimal value into tenths. The 0.99 check absorbs float error, so 2.4
        // stored as 23.99999 still gives 24.
        float newValue = (float) (ICAlgCommon_ceil(value) * Math.pow(10, 1));
        int rs = (int) newValue;
        return (newValue - rs) >= 0.99f ? rs + 1 : rs;
    }

    /**
     * Rounds the fraction to one decimal: for 2.36 the fraction is 3.6 tenths, which becomes 4, so
     * 2.4. A tenths remainder of 0.5 or less is dropped.
     */
    public static float ICAlgCommon_ceil(float value) {
        int precision = (int) Math.pow(10, 1);
        float rs = value % 1 * precision;
        float newInt = rs % 1 > 0.5f ? rs + 1 : rs;
        return (int) value + (int) newInt / (float)precision;
    }

    public static String getICAlgCommonPoint(double value) {
        return getICAlgCommonPoint((float) value);
    }

    public static String getICAlgCommonPoint(float value) {
        // Puts the point before the last digit: 24 becomes "2.4", and a single digit 5 becomes
        // "0.5".
        String pointS = String.valueOf(ICAlgCommon_fixToInt(value));
        if (pointS.length() >= 2) {
            pointS = pointS.substring(0, pointS.length() - 1) + "." + pointS.substring(pointS.length() - 1, pointS.length());
        } else if (pointS.length() == 1) {
            pointS = "0." + pointS;
        }
        return pointS;
    }

    /**
     * 格式化字符串
     */
    public static String formatStrByPoint(double value, int precision, boolean isNeedDisplayCheck) {
        if (isNeedDisplayCheck) {
            return getDisplayValue(value, precision);
        }
        if (precision == 1) {
            return String.valueOf(formatDouble1(value));
        } else {
            return String.valueOf(formatDouble2(value));
        }
    }

    public static String getDisplayValue(double ds, int fp) {
        // Scales to fp decimals and truncates, rounding up only when the dropped part is at least
        // 0.9. Example: 1.234 with fp 2 gives 123.4, then "123", split into "1" and "23" as
        // "1.23".
        double rs = ds * Math.pow(10, fp);
        int d = (int) rs;
        rs = rs - d >= 0.90f ? d + 1 : d;
        String rsS = String.valueOf((int) rs);
        if (rsS.length() < fp) {
            // Pads short results with zeros to fp decimals: 0.05 with fp 2 gives "5", then "0.05";
            // 0.004 with fp 3 gives "0.004"; 0 gives "0.00".
            if (ds < 1) {
                if (fp == 1) {
                    return "0." + rsS;
                }
                while (rsS.length() < fp) {
                    rsS = "0" + rsS;
                }
                return "0." + rsS;
            }
            return rsS;
        }
        // When the digit count equals fp, the integer part is empty and "0" is used: 0.12 with fp
        // 2 gives "0.12".
        String rsPoint = rsS.substring(rsS.length() - fp);
        String rsInt = rsS.substring(0, rsS.length() - fp);
        return (rsInt.length() > 0 ? rsInt : "0").concat(".").concat(rsPoint);
    }

    // 保留两位小数
    public static double formatDouble2(double num) {
        // Half-up rounding of the scaled value: 1.236 becomes 124 hundredths, so 1.24.
        return (double) Math.round(num * 100) / 100;
    }

    // 保留三位小数
    public static double formatDouble3(double num) {
        return (double) Math.round(num * 1000) / 1000;
    }

    // 保留小数
    public static String formatPointsStr(int fp, double num) {
        if (fp == 1) {
            return String.valueOf(formatDouble1(num));
        }
        return String.valueOf(formatDouble2(num));
    }

    // 字符转数字
    public static double numStrToDouble(String s) {
        // Empty, null or unparsable text gives 0.
        double value = 0d;
        try {
            if (!TextUtils.isEmpty(s)) {
                value = Double.valueOf(s);
            }
        } catch (NumberFormatException e) {
        }
        return value;
    }

    // 字符转数字
    public static int numStrToInt(String s) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(s)) {
                value = Integer.valueOf(s);
            }
        } catch (NumberFormatException e) {
        }
        return value;
    }

    // 字符转数字
    public static int numStrToIntWithError(String s) {
        // Failure gives -1 instead of 0, so a bad or empty string can be told apart from a real
        // zero.
        int value = -1;
        try {
            if (!TextUtils.isEmpty(s)) {
                value = Integer.valueOf(s);
            }
        } catch (NumberFormatException e) {
        }
        return value;
    }

    // 保留一位小数
    public static double formatDouble1(double num) {
        return (double) Math.round(num * 10) / 10;
    }

    public static int[] getRulerPrecisions(int kgP, int lbF) {
        // The defaults are 1 for the first slot and 2 for the second; only positive arguments
        // replace them.
        int[] precisions = new int[]{1, 2};
        if (kgP > 0) {
            precisions[0] = kgP;
        }
        if (lbF > 0) {
            precisions[1] = lbF;
        }
        return precisions;
    }

    /**
     * inch转换成feet/inch单位
     */
    public static String inchToFtInch(double inch) {
        // Feet are whole twelfths of the value. Inches come from tenths modulo 120 and keep one
        // decimal. Example: 70.5 gives 5 feet and 705 % 120 = 105 tenths, so 5'10.5".
        return (int) (inch / 12) + "'" + ((int) (inch * 10)) % 120 / 10.0d + "\"";
    }

    /**
     * inch转换成feet/inch单位 inch取整
     */
    public static String inchToFtInchInt(double inch) {
        // Same split with the inch part truncated: 70.5 gives 5'10".
        return (int) (inch / 12) + "'" + (int) (inch * 10 % 120 / 10.0d) + "\"";
    }

    /**
     * Rounds the fraction at maxLen decimals with a 0.4999 threshold: 2.346 with maxLen 2 gives
     * 34.6 hundredths, so 35 and 2.35. maxLen 0 rounds to a whole number.
     */
    private static double prettyFloatPrecision(double number, int maxLen) {
        double rs = number % 1;
        if (maxLen == 0) {
            return (int) (rs > 0.4999f ? number + 1 : number);
        }
        double pow = Math.pow(10, maxLen);
        rs = rs * pow;
        return (int) number + (int) (rs % 1 > 0.4999f ? rs + 1 : rs) / pow;
    }

    /**
     * 通过单位获取精度值
     */
    public static int getPrecisionByUnit(int unit, int[] precisions) {
        // Unit 1 reads slot 0 and unit 2 reads slot 1, each only from a two-element array holding
        // a positive value; otherwise the defaults 1 and 2 apply, and any other unit gives 1.
        switch (unit) {
            case 1:
                if (precisions != null && precisions.length == 2
                        && precisions[0] > 0) {
                    return precisions[0];
                }
                return 1;
            case 2:
                if (precisions != null && precisions.length == 2
                        && precisions[1] > 0) {
                    return precisions[1];
                }
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Precisions other than 1, 2 or 3 pass the value to String.valueOf unrounded.
     */
    public static String doubleToString(double doubleV, int fp) {
        if (fp == 1) {
            doubleV = formatDouble1(doubleV);
        } else if (fp == 2) {
            doubleV = formatDouble2(doubleV);
        } else if (fp == 3) {
            doubleV = formatDouble3(doubleV);
        }
        return String.valueOf(doubleV);
    }

}
