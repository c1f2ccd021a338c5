package com.quatatec.finance.utils;

public class NumberParser
{
  private static final String TAG = NumberParser.class.getSimpleName();

  /**
   * All four parsers return -1 when the text cannot be parsed, so -1 cannot be told apart from a
   * real -1 value.
   */
  public static double parseDouble(String value)
  {
    double result = -1.0D;
    try
    {
      result = Double.parseDouble(value);
    }
    catch (NumberFormatException ignored)
    {
    }
    return result;
  }

  public static float parseFloat(String value)
  {
    float result = -1.0F;
    try
    {
      result = Float.parseFloat(value);
    }
    catch (NumberFormatException ignored)
    {
    }
    return result;
  }

  public static int parseInt(String value)
  {
    int result = -1;
    try
    {
      result = Integer.parseInt(value);
    }
    catch (NumberFormatException ignored)
    {
    }
    return result;
  }

  public static long parseLong(String value)
  {
    long result = -1L;
    try
    {
      result = Long.parseLong(value);
    }
    catch (NumberFormatException ignored)
    {
    }
    return result;
  }
}
