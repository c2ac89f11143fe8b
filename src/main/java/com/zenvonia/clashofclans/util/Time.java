/*
 * Converts day, hour, minute and second counts to milliseconds.
 */
package com.zenvonia.clashofclans.util;

public class Time {
  public static long secondsToMillis(int s) {
    return s * 1000L;
  }

  public static long minutesToMillis(int m) {
    return m * 60000L;
  }

  public static long hoursToMillis(int h) {
    return h * 3600000L;
  }

  public static long hoursMinutesToMillis(int h, int m) {
    return h * 3600000L + m * 60000L;
  }

  public static long daysToMillis(int d) {
    // The long literal makes each product long, so large counts don't overflow int:
    // daysToMillis(30) gives 2,592,000,000, above int's maximum.
    return d * 86400000L;
  }

  public static long daysHoursMinutesToMillis(int d, int h, int m) {
    return d * 86400000L + h * 3600000L + m * 60000L;
  }

  public static long daysHoursMinutesSecondsToMillis(int d, int h, int m, int s) {
    return d * 86400000L + h * 3600000L + m * 60000L + s * 1000L;
  }
}
