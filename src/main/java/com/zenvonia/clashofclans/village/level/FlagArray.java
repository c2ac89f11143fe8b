/*
 * Fixed-size boolean store with valid indices 0 to maxIndex inclusive; all flags start false and
 * other indices throw.
 */
package com.zenvonia.clashofclans.village.level;

public class FlagArray {

   private boolean[] m_values;

   public FlagArray(int maxIndex) {
      m_values = new boolean[maxIndex + 1];
   }

   public boolean getFlag(int index) {
      return m_values[index];
   }

   public void setFlag(int index, boolean value) {
      m_values[index] = value;
   }
}
