/*
 * Turns doubles into decimal strings with a fixed number of places. One method cuts a formatted
 * value to two places. The other three share a scale-by-a-power-of-ten step, then round half to
 * even, round half up, or cut toward zero, and finally use BigDecimal to pad the result to the
 * requested scale.
 */
package com.bravolor.tool.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DoubleUtil {
    /**
     * 计算收益率（截取到小数点后两位）
     */
    public static String calculateProfit(double doubleValue) {
        DecimalFormat df = new DecimalFormat("#.0000", new DecimalFormatSymbols(Locale.US));
        String result = df.format(doubleValue);
        // "#.0000" writes no leading zero for values below one, so 0.12345 formats as ".1235" and
        // becomes "0.1235"; with the dot at index 1, the substring keeps "0.12", cutting rather
        // than rounding the last two digits.
        String first = result.substring(0, 1);
        if (".".equals(first)) {
            result = "0" + result;
        }
        int dotIndex = firstIndexOf(result, ".");
        return result.substring(0, dotIndex + 3);
    }

    /**
     * Scans from the left and returns the start of the first match of pattern, or -1.
     */
    public static int firstIndexOf(String str, String pattern) {
        int i = 0;
        for (i = 0; i < str.length() - pattern.length(); i++) {
            int j = 0;
            for (j = 0; j < pattern.length(); j++) {
                if (str.charAt(i + j) != pattern.charAt(j)) {
                    break;
                }

            }
            if (j == pattern.length()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 封装的自定义的科学计算的保留小数的问题
     *
     * @param value
     *            需要计算的值
     * @param numLength
     *            保留小数点的位数
     * @description：四舍六入五成双
     */
    public static String sciCal525(double value, int numLength) {
        String re = null;
        try {
            //保留小数点的位数
            double digital = numLength;
            String s1;
            double m, digit, n, d, l;
            digit = Math.pow(10, digital);
            m = value;
            n = m * digit;
            // n是放大后的值的小数部分
            n = n - Math.floor(n);
            d = value * digit;
            //l即为算出来的值
            l = Math.floor(d);
            // Math.floor keeps n in [0, 1) for negatives too, so ties go to the even neighbour for
            // both signs: 0.125 at two places scales to 12.5, and floor 12 is even, giving 0.12;
            // 0.375 scales to 37.5, and odd 37 becomes 38, giving 0.38.
            if (n > 0.5) {
                l = l + 1;
                l = l / digit;
            } else if (n < 0.5) {
                l = l / digit;
            } else if (n == 0.5) {
                if (l % 2 == 0) {
                    l = l / digit;
                } else {
                    l = l + 1;
                    l = l / digit;
                }
            }
            // new BigDecimal(l) carries the double's full binary expansion, so setScale trims it
            // to exactly numLength places; a NaN value matches no branch and fails here with
            // NumberFormatException.
            BigDecimal b = new BigDecimal(l);
            s1 = b.setScale(numLength, BigDecimal.ROUND_HALF_UP).toString();
            re = String.valueOf(s1);
        } catch (RuntimeException e) {
            throw e;
        }
        return re;
    }

    /**
     * <p>
     * 四舍五入法。
     * </p>
     *
     * @param value
     *            需要计算的值
     * @param numLength
     *            需要保留小数点的位数
     */
    public static String sciCal425(double value, int numLength) {
        String re = null;
        try {
            //保留小数点的位数
            double digital = numLength;
            String s1;
            double m, digit, n, d, l;
            digit = Math.pow(10, digital);
            m = value;
            n = m * digit;
            // n是放大后的值的小数部分
            n = n - Math.floor(n);
            d = value * digit;
            //l即为算出来的值
            l = Math.floor(d);
            // Any tie rounds toward positive infinity: 0.125 at two places gives 0.13, while
            // -0.125 scales to -12.5, floors to -13 with n of 0.5, and becomes -0.12.
            if (n >= 0.5) {
                l = l + 1;
                l = l / digit;
            } else if (n < 0.5) {
                l = l / digit;
            }

            BigDecimal b = new BigDecimal(l);
            s1 = b.setScale(numLength, BigDecimal.ROUND_HALF_UP).toString();
            re = String.valueOf(s1);
        } catch (RuntimeException e) {
            throw e;
        }
        return re;
    }

    /**
     * <p>
     * 4舍5不入 方法
     * </p>
     *
     * @param value
     *            需要计算的值
     * @param numLength
     *            保留的小数点的位数
     */
    public static String sciCal(double value, int numLength) {
        String re = null;
        try {
            //保留小数点的位数
            double digital = numLength;
            String s1;
            double m, digit, n, d, l;
            digit = Math.pow(10, digital);
            m = value;
            n = m * digit;
            // n是放大后的值的小数部分
            n = n % 1;
            d = value * digit;
            //l即为算出来的值
            l = d < 0 ? Math.ceil(d) : Math.floor(d);
            l = l / digit;
            BigDecimal b = new BigDecimal(l);
            s1 = b.setScale(numLength, BigDecimal.ROUND_HALF_UP).toString();
            re = String.valueOf(s1);
        } catch (RuntimeException e) {
            throw e;
        }
        return re;
    }
}
