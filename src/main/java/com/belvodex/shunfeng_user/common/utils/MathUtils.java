/*
 * Decimal arithmetic on doubles: each operand goes through BigDecimal, and the result comes back
 * as a double.
 */
package com.belvodex.shunfeng_user.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减除及四舍五入（BigDecimal，HALF_UP）
 */
public class MathUtils {
    private static final int DEF_DIV_SCALE = 10;

    /**
     * Going through Double.toString keeps 0.1 as exactly 0.1, so add(0.1, 0.2) gives 0.3, not
     * 0.30000000000000004.
     */
    private static BigDecimal big(double v) {
        return new BigDecimal(Double.toString(v));
    }

    public static double add(double v1, double v2) {
        return big(v1).add(big(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return big(v1).subtract(big(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException; div(1, 3) gives 0.3333333333 at the default
        // scale of 10.
        return big(v1).divide(big(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        // Dividing by 1 only rescales: round(2.345, 2) gives 2.35 under HALF_UP.
        return div(v, 1, scale);
    }
}
