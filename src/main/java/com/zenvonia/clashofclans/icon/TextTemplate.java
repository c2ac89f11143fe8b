/*
 * Fills placeholder templates with names and numbers while reusing a few static ap buffers. Each
 * fill method checks the template, calls b(0) on its output buffer and then a with the template,
 * and for each placeholder finds its position and passes the span from that position to the
 * position plus the placeholder length to the replacing calls. All fill methods except
 * fillTwoStrings return mainBuffer, with numberBuffer carrying values in between, so a returned
 * result is the same object the next fill call works on; nothing here synchronizes access to these
 * static buffers.
 */
package com.zenvonia.clashofclans.icon;

import com.badlogic.gdx.utils.ap;

/**
 * Template for common combination of text + number.
 * <p>
 * Game texts contains many numbers and need to be displayed along with string
 * names. The purpose of this class is to reduce the number of StringBuilder
 * objects created.
 */
public class TextTemplate {
  public static ap mainBuffer = new ap();
  public static ap numberBuffer = new ap();
  public static ap spareBuffer = new ap();
  public static ap stringBuffer = new ap();

  /**
   * length() is never negative, so the <= 0 test is true only for the empty string; null also
   * returns true without calling length.
   */
  public static boolean isNullOrEmpty(String text) {
    if (text == null || text.length() <= 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Null counts as shorter; for example "abc" gives false with minLen 3 and true with minLen 4,
   * and any minLen of 0 or less is true only for null.
   */
  public static boolean isShorterThan(String text, int minLen) {
    if (text == null || text.length() < minLen) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Only the plain space character is skipped, so a tab or newline counts as content; an empty
   * string returns false and a null text throws NullPointerException at length().
   */
  public static boolean containsNonSpace(String text) {
    boolean result = false;
    int len = text.length();

    for (int i = 0; i < len; i++) {
      if (text.charAt(i) != ' ') {
        result = true;
        break;
      }
    }

    return result;
  }

  // Used for string template
  public static ap formatInt(int value) {
    // Works on mainBuffer and returns that same object, the one every fill method except
    // fillTwoStrings also returns.
    mainBuffer.b(0);
    mainBuffer.c(value);

    return mainBuffer;
  }

  /**
   * Handles one <NAME> placeholder with the three-argument b taking a String, unlike the
   * buffer-valued fills that call c on the span and then b at its start.
   */
  public static ap fillName(ap template, String name) {
    ap result = null;

    // A null or empty template skips placeholder work: mainBuffer gets b(0) and is returned as is.
    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        int pos = mainBuffer.b("<NAME>");
        // end is pos plus the placeholder length, 6 for <NAME>; with pos 4 the span passed on is 4
        // to 10.
        int end = pos + "<NAME>".length();
        mainBuffer.b(pos, end, name);
        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillNameBuffer(ap template, ap name) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        int pos = mainBuffer.b("<NAME>");
        int end = pos + "<NAME>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, name);
        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillTwoNames(ap template, ap name, ap name1) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);

        // <NAME> is searched before <NAME1>, and each search runs on the text as left by the
        // previous replacement, so no position is computed up front.
        int pos = mainBuffer.b("<NAME>");
        int end = pos + "<NAME>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, name);

        pos = mainBuffer.b("<NAME1>");
        end = pos + "<NAME1>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, name1);

        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  /**
   * Uses stringBuffer rather than mainBuffer, so its result is a different object from every other
   * fill method's output and can be held alongside them.
   */
  public static ap fillTwoStrings(ap template, String str0, String str1) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      stringBuffer.b(0);
      result = stringBuffer;
    } else {
      try {
        stringBuffer.b(0);
        stringBuffer.a(template);

        int pos = stringBuffer.b("<NAME>");
        int end = pos + "<NAME>".length();
        stringBuffer.b(pos, end, str0);

        pos = stringBuffer.b("<NAME1>");
        end = pos + "<NAME1>".length();
        stringBuffer.b(pos, end, str1);

        result = stringBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        stringBuffer.b(0);
        result = stringBuffer;
      }
    }

    return result;
  }

  /**
   * Replaces &lt;COUNT&gt; with the given number.
   */
  public static ap fillCount(ap template, int count) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        // numberBuffer is given the count with c before the search, and that buffer is what gets
        // inserted at the <COUNT> position.
        numberBuffer.b(0);
        numberBuffer.c(count);
        int pos = mainBuffer.b("<COUNT>");
        int end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);
        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillCountFloat(ap template, float count) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        numberBuffer.b(0);
        // Same steps as fillCount, except the number reaches numberBuffer through a with a float
        // argument, not c.
        numberBuffer.a(count);
        int pos = mainBuffer.b("<COUNT>");
        int end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);
        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillCountLong(ap template, long count) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        numberBuffer.b(0);
        // The long count goes to numberBuffer through a; TimeFormat calls this method for single
        // units such as DAYS and HOURS.
        numberBuffer.a(count);
        int pos = mainBuffer.b("<COUNT>");
        int end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);
        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillNameCount(ap template, ap name, int count) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);

        // The count is placed in numberBuffer before <NAME> is handled but inserted only after the
        // name, so numberBuffer must not be touched between these steps.
        numberBuffer.b(0);
        numberBuffer.c(count);

        int pos = mainBuffer.b("<NAME>");
        int end = pos + "<NAME>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, name);

        pos = mainBuffer.b("<COUNT>");
        end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillTwoCounts(ap template, int count, int count1) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);

        numberBuffer.b(0);
        numberBuffer.c(count);

        int pos = mainBuffer.b("<COUNT>");
        int end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        // numberBuffer is refilled with count1 only after the first count has been handed to
        // mainBuffer, since one buffer carries both values in turn.
        numberBuffer.b(0);
        numberBuffer.c(count1);

        pos = mainBuffer.b("<COUNT1>");
        end = pos + "<COUNT1>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillNameNameCount(ap template, ap name0, ap name1, int count) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        // Despite its name, numberBuffer carries name0, then name1, then count here, each refilled
        // after the previous value was inserted.
        numberBuffer.b(0);
        numberBuffer.a(name0);

        int pos = mainBuffer.b("<NAME>");
        int end = pos + "<NAME>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        numberBuffer.b(0);
        numberBuffer.a(name1);

        pos = mainBuffer.b("<NAME1>");
        end = pos + "<NAME1>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        numberBuffer.b(0);
        numberBuffer.c(count);

        pos = mainBuffer.b("<COUNT>");
        end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillStringNameCount(ap template, String name0, ap name1, int count) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);
        numberBuffer.b(0);
        // name0 is a String and enters numberBuffer through c, the same method used for int counts
        // elsewhere.
        numberBuffer.c(name0);

        int pos = mainBuffer.b("<NAME>");
        int end = pos + "<NAME>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        numberBuffer.b(0);
        numberBuffer.a(name1);

        pos = mainBuffer.b("<NAME1>");
        end = pos + "<NAME1>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        numberBuffer.b(0);
        numberBuffer.c(count);

        pos = mainBuffer.b("<COUNT>");
        end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }

  public static ap fillTwoLongCounts(ap template, long count, long count1) {
    ap result = null;

    if (template == null || template.length() <= 0) {
      mainBuffer.b(0);
      result = mainBuffer;
    } else {
      try {
        mainBuffer.b(0);
        mainBuffer.a(template);

        numberBuffer.b(0);
        // Long variant of fillTwoCounts, where a takes each long; the two-unit texts of TimeFormat
        // such as DAYS_HOURS pass through here.
        numberBuffer.a(count);

        int pos = mainBuffer.b("<COUNT>");
        int end = pos + "<COUNT>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        numberBuffer.b(0);
        numberBuffer.a(count1);

        pos = mainBuffer.b("<COUNT1>");
        end = pos + "<COUNT1>".length();
        mainBuffer.c(pos, end);
        mainBuffer.b(pos, numberBuffer);

        result = mainBuffer;
      } catch (Exception e) {
        e.printStackTrace();
        mainBuffer.b(0);
        result = mainBuffer;
      }
    }

    return result;
  }
}
