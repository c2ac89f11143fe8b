/*
 * Fixed-size int store with valid indices 0 to maxIndex inclusive, all starting at zero.
 */
package com.zenvonia.clashofclans.village.level;

public class IntArray {

   private int[] m_values;

   public IntArray(int maxIndex) {
      m_values = new int[maxIndex + 1];
   }

   public int getValue(int index) {
      return m_values[index];
   }

   public void setValue(int index, int value) {
      m_values[index] = value;
   }
}
