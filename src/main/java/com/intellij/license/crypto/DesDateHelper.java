package com.intellij.license.crypto;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Builds the dates of the default licence from a year, a month (1 for January) and a day. The key
 * parts that the obfuscator put between them are not read.
 */
public class DesDateHelper {

  public static Date createDate(final int year, final char keyHigh, final int month, final long keyLow, final int day) {
    // Calendar months count from 0, so month 1 becomes January; keyHigh and keyLow are not used.
    return new GregorianCalendar(year, month - 1, day).getTime();
  }
}
