/*
 * Turns millisecond durations into text by splitting them into days, hours, minutes and seconds
 * and filling the unit templates of TextManager through TextTemplate. Each public method calls
 * b(0) on the static buffer, appends the pieces with a, and returns that same buffer, so a result
 * is shared with the next call. Every piece from TextTemplate is appended right after it is made,
 * because TextTemplate hands back its single mainBuffer each time. Rounding, when asked for, adds
 * 999 ms before each division, which lifts a partial second to a whole one.
 */
package com.zenvonia.clashofclans.icon;

import com.badlogic.gdx.utils.ap;

import com.zenvonia.clashofclans.assets.TextManager;

public class TimeFormat {
  public static ap buffer = new ap();
  public static ap tmpBuffer = new ap();
  public static ap separator = new ap(" ");

  /**
   * Formats a duration with its largest unit and, if present, the next one,
   * e.g. "1h 6m", "22m 20s".
   *
   * @param durationMS
   *          duration in millisecond to be translated into string.
   * @param simpleMode
   *          if true, partial seconds are rounded up
   * @return the shared buffer holding the text
   */
  public static ap formatDuration(long durationMS, boolean simpleMode) {
    buffer.b(0);

    // The branches pick the largest whole unit; each helper then shows it with at most one smaller
    // unit.
    if (durationMS >= 24 * 3600000) {
      // 86,400,000 milliseconds --> 1 days
      appendDaysHours(durationMS, simpleMode);
    } else if (durationMS >= 3600000) {
      // 3,600,000 milliseconds --> 1 hour
      appendHoursMinutes(durationMS, simpleMode);
    } else if (durationMS >= 60000) {
      // 60,000 milliseconds --> 1 minute
      appendMinutesSeconds(durationMS, simpleMode);
    } else if (durationMS > 0) {
      // < 1min : display only in second
      appendSeconds(durationMS, simpleMode);
    } else {
      // zero or negative, display as 0
      tmpBuffer.b(0);
      tmpBuffer.c(0);
      buffer.a(tmpBuffer);
    }

    return buffer;
  }

  /**
   * Translate time into a string with all non-zero units: days, hours,
   * minutes and seconds.
   *
   * @param durationMS
   *          time in Millisecond to be translated into string
   * @param roundUp
   *          if true, partial seconds are rounded up
   * @return the shared buffer holding the text
   */
  public static ap formatFullDuration(long durationMS, boolean roundUp) {
    buffer.b(0);

    long days;
    long hours;
    long minutes;
    long seconds;

    // Rounding only turns a partial second into a full one: 90,060,500 ms gives 1 day, 1 h, 1 min
    // and 1 s, where truncation would give 0 s.
    if (roundUp) {
      days = (durationMS + 1000L - 1) / 86400000L;
      hours = (durationMS - days * 86400000L + 1000L - 1) / 3600000L;
      minutes = (durationMS - days * 86400000L - hours
          * 3600000L + 1000L - 1) / 60000L;
      seconds = (durationMS - days * 86400000L - hours
          * 3600000L - minutes * 60000L
          + 1000L - 1) / 1000L;
    } else {
      days = durationMS / 86400000L;
      hours = (durationMS - days * 86400000L) / 3600000L;
      minutes = (durationMS - days * 86400000L - hours
          * 3600000L)
          / 60000L;
      seconds = (durationMS - days * 86400000L - hours
          * 3600000L - minutes * 60000L)
          / 1000L;
    }

    // Zero units are left out and a separator is written only after an earlier unit, so below
    // 1,000 ms without rounding nothing is appended.
    if (days != 0) {
      ap one = TextTemplate.fillCountLong(TextManager.DAYS, days);
      buffer.a(one);
    }

    if (hours != 0) {
      if (days != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.HOURS, hours);
      buffer.a(one);
    }

    if (minutes != 0) {
      if (days != 0 || hours != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.MINUTES, minutes);
      buffer.a(one);
    }

    if (seconds != 0) {
      if (days != 0 || hours != 0 || minutes != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.SECONDS, seconds);
      buffer.a(one);
    }

    return buffer;
  }

  public static ap formatDaysHoursMinutes(long durationMS) {
    buffer.b(0);

    // Truncates and ignores seconds; anything under 60,000 ms appends nothing and returns the
    // buffer as left by b(0).
    long days = durationMS / 86400000L;
    long hours = (durationMS - days * 86400000L) / 3600000L;
    long minutes = (durationMS - days * 86400000L - hours
        * 3600000L)
        / 60000L;

    if (days != 0) {
      ap one = TextTemplate.fillCountLong(TextManager.DAYS, days);
      buffer.a(one);
    }

    if (hours != 0) {
      if (days != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.HOURS, hours);
      buffer.a(one);
    }

    if (minutes != 0) {
      if (days != 0 || hours != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.MINUTES, minutes);
      buffer.a(one);
    }

    return buffer;
  }

  public static ap formatCompactDuration(long durationMS) {
    buffer.b(0);

    // Same steps as formatDaysHoursMinutes but with the _SHORT templates of TextManager.
    long days = durationMS / 86400000L;
    long hours = (durationMS - days * 86400000L) / 3600000L;
    long minutes = (durationMS - days * 86400000L - hours
        * 3600000L)
        / 60000L;

    if (days != 0) {
      ap one = TextTemplate.fillCountLong(TextManager.DAYS_SHORT, days);
      buffer.a(one);
    }

    if (hours != 0) {
      if (days != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.HOURS_SHORT, hours);
      buffer.a(one);
    }

    if (minutes != 0) {
      if (days != 0 || hours != 0) {
        buffer.a(separator);
      }
      ap one = TextTemplate.fillCountLong(TextManager.MINUTES_SHORT, minutes);
      buffer.a(one);
    }

    return buffer;
  }

  private static void appendDaysHours(long durationMS, boolean simpleMode) {
    if (simpleMode) {
      // Reached only at 86,400,000 ms or more, so days is at least 1; when hours is 0 the DAYS
      // template is used alone instead of DAYS_HOURS.
      long days = (durationMS + 1000L - 1) / 86400000L;
      long hours = (durationMS - days * 86400000L + 1000L - 1) / 3600000L;

      if (hours != 0) {
        ap one = TextTemplate.fillTwoLongCounts(TextManager.DAYS_HOURS, days, hours);
        buffer.a(one);
      } else {
        ap one = TextTemplate.fillCountLong(TextManager.DAYS, days);
        buffer.a(one);
      }
    } else {
      // 86,400,000 milliseconds --> 1 days
      long days = durationMS / 86400000L;
      // Truncation keeps days exact; hours is the whole hours of the remainder past those days.
      long hours = (durationMS - days * 86400000L) / 3600000L;

      if (hours != 0) {
        ap one = TextTemplate.fillTwoLongCounts(TextManager.DAYS_HOURS, days, hours);
        buffer.a(one);
      } else {
        ap one = TextTemplate.fillCountLong(TextManager.DAYS, days);
        buffer.a(one);
      }
    }
  }

  private static void appendHoursMinutes(long durationMS, boolean simpleMode) {
    if (simpleMode) {
      // For 7,199,500 ms, hours = 7,200,499 / 3,600,000 = 2 and minutes = (7,199,500 - 7,200,000 +
      // 999) / 60,000 = 0, so HOURS is used alone and reads 2 hours.
      long hours = (durationMS + 1000L - 1) / 3600000L;
      long minutes = (durationMS - hours * 3600000L
          + 1000L - 1) / 60000L;

      if (minutes != 0) {
        ap one = TextTemplate.fillTwoLongCounts(TextManager.HOURS_MINUTES, hours, minutes);
        buffer.a(one);
      } else {
        ap one = TextTemplate.fillCountLong(TextManager.HOURS, hours);
        buffer.a(one);
      }
    } else {
      // Without simpleMode both units are truncated, so 3,960,000 ms reads 1 h and 6 min.
      long hours = durationMS / 3600000L;
      long minutes = (durationMS - hours * 3600000L)
          / 60000L;

      if (minutes != 0) {
        ap one = TextTemplate.fillTwoLongCounts(TextManager.HOURS_MINUTES, hours, minutes);
        buffer.a(one);
      } else {
        ap one = TextTemplate.fillCountLong(TextManager.HOURS, hours);
        buffer.a(one);
      }
    }
  }

  private static void appendMinutesSeconds(long durationMS, boolean simpleMode) {
    if (simpleMode) {
      // For 119,500 ms, minutes = 120,499 / 60,000 = 2 and seconds = 499 / 1,000 = 0, giving 2
      // minutes alone; without simpleMode the same input gives 1 min 59 s.
      long minutes = (durationMS + 1000L - 1) / 60000L;
      long seconds = (durationMS - minutes * 60000L
          + 1000L - 1) / 1000L;

      if (seconds != 0) {
        ap one = TextTemplate.fillTwoLongCounts(TextManager.MINUTES_SECONDS, minutes, seconds);
        buffer.a(one);
      } else {
        ap one = TextTemplate.fillCountLong(TextManager.MINUTES, minutes);
        buffer.a(one);
      }
    } else {
      long minutes = durationMS / 60000L;
      long seconds = (durationMS - minutes * 60000L)
          / 1000L;

      if (seconds != 0) {
        ap one = TextTemplate.fillTwoLongCounts(TextManager.MINUTES_SECONDS, minutes, seconds);
        buffer.a(one);
      } else {
        ap one = TextTemplate.fillCountLong(TextManager.MINUTES, minutes);
        buffer.a(one);
      }
    }
  }

  private static void appendSeconds(long durationMS, boolean simpleMode) {
    if (simpleMode) {
      // Rounding 59,001 to 59,999 ms up would read 60 seconds, so that range is shown as 1 minute
      // through fillCount.
      if (durationMS > 59000) {
        ap one = TextTemplate.fillCount(TextManager.MINUTES, 1);
        buffer.a(one);
      } else {
        long second = (durationMS + 1000L - 1) / 1000L;
        ap one = TextTemplate.fillCountLong(TextManager.SECONDS, second);
        buffer.a(one);
      }
    } else {
      // Truncation shows 1 to 999 ms as 0 seconds.
      long second = durationMS / 1000L;
      ap one = TextTemplate.fillCountLong(TextManager.SECONDS, second);
      buffer.a(one);
    }
  }
}
