/*
 * Multiplies or divides doubles through BigDecimal, rounding half up to the given number of
 * decimal places.
 */
package com.obdator.nz.boss.bossapp.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的乘除，结果四舍五入到给定的小数位
 */
public class DoubleUtil {

    public static double mul(double v1, double v2, int scale) {
        // valueOf uses each double's shortest decimal form, so mul(0.1, 3, 2) gives 0.3.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double div(double v1, double v2, int scale) {
        // A zero divisor makes divide throw ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
