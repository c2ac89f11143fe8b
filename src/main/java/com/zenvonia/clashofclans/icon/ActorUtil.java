package com.zenvonia.clashofclans.icon;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.ap;

import java.util.Comparator;

/**
 * Static helpers: element comparators, byte conversion, hex output and angle
 * math.
 */
public class ActorUtil {

  /**
   * Initializes comparators so that they can work correctly.
   */
  public static void initComparators() {
    // default comparators
    ActorUtil.xComparator = new ActorXComparator();
    // Runs from the static initializer, so both comparators exist before any other static member
    // of this class is used.
    ActorUtil.yComparator = new ActorYComparator();
  }

  /**
   * Reads a big-endian int from the first four bytes.
   */
  public static int bytesToInt(byte[] b) {
    // Masking each byte with 0xff stops sign extension of negative bytes. For example, {0, 0, 1,
    // 2} gives 258. An array shorter than four bytes throws ArrayIndexOutOfBoundsException, and
    // bytes after the fourth are ignored.
    final int result = (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16
        | (b[2] & 0xff) << 8 | (b[3] & 0xff);

    return result;
  }

  /**
   * Angle in degrees of the direction (dx, dy), measured from the positive x
   * axis towards the positive y axis.
   * 
   * @param dx
   *          x difference between origin and destination
   * @param dy
   *          y difference between origin and destination
   * @return the angle in degrees
   */
  public static float angleOf(float dx, float dy) {
    float result = 0.0f;

    // Zero dx with positive dy falls to the else branch, which handles the vertical cases without
    // dividing by zero.
    if (dx > 0.0f) {
      if (dy > 0.0f) {
        // first quadrant
        result = (float) (Math.atan(dy / dx) * 180.0 / Math.PI);
      } else {
        // 4 quadrant
        result = 360.0f - (float) (Math.atan(-dy / dx) * 180 / Math.PI);
      }
    } else {
      if (dy > 0.0f) {
        // 2 quadrant
        if (dx == 0.0f) {
          result = 90.0f;
        } else {
          // For example, dx = -1 and dy = 1 gives 180 - 45 = 135.
          result = 180.0f - (float) (Math.atan(dy / (-dx)) * 180 / Math.PI);
        }
      } else {
        // 3 quadrant;
        if (dx == 0.0f) {
          // When both dx and dy are zero, the direction is undefined and 270 is returned.
          result = 270.0f;
        } else {
          // Both dx and dy are negative here, so their ratio is positive. For example, dx = dy =
          // -1 gives 45 + 180 = 225.
          result = (float) (Math.atan(dy / dx) * 180.0 / Math.PI) + 180.0f;
        }
      }
    }

    return result;
  }

  public static ap appendHex(byte[] raw, ap result) {
    // A null raw or result array returns null instead of throwing.
    if (result == null || raw == null) {
      result = null;
    } else {
      for (int i = 0; i < raw.length; i++) {
        // Masking before the shift keeps a negative byte in the range 0..15. For example, byte -1
        // writes "ff".
        int h = (raw[i] & 0xf0) >> 4;
        int l = raw[i] & 0x0f;
        result.b(hexDigits[h]);
        result.b(hexDigits[l]);
      }
    }

    return result;
  }

  protected static char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5',
      '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  public static Comparator<b_2> xComparator;
  public static Comparator<b_2> yComparator;

  static {
    initComparators();
  }
}
