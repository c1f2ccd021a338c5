package com.quatatec.finance.utils;

import java.math.BigDecimal;

/**
 * 使用浮点数计算时，有精度丢失问题，所以小数，类型需要使用BigDecimal来计算。
 * 
 */
public class DecimalMath {
  public DecimalMath() {
  }

  /**
   * 提供精确的减法运算。
   * 
   * @param v1
   * @param v2
   * @return v1-v2
   */
  public static double subtract3(double v1, double v2) {
    // Going through Double.toString uses the shortest decimal form of each value, so 0.3 minus 0.1
    // gives 0.2.
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.subtract(b2).doubleValue();
  }

  /**
   * 提供精确的加法运算。
   * 
   * @param v1
   * @param v2
   * @return v1+v2
   */
  public static double add3(double v1, double v2) {
    // The sum is converted back to double, so the exactness only holds for the operation itself.
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.add(b2).doubleValue();
  }

}
