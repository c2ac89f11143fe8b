/*
 * Fixed-size long store addressed 0 to maxIndex inclusive; slots start at zero and other indices
 * throw.
 */
package com.zenvonia.clashofclans.village.level;

public class LongArray {

   private long[] m_values;

   public LongArray(int maxIndex) {
      m_values = new long[maxIndex + 1];
   }

   public long getValue(int index) {
      return m_values[index];
   }

   public void setValue(int index, long value) {
      m_values[index] = value;
   }
}
