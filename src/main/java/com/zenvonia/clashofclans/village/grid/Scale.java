/*
 * Integer multiplies by 100, 2 and 50 built from shifts and adds (64+32+4, 32+16+2), plus division
 * by 50.
 */
package com.zenvonia.clashofclans.village.grid;

public class Scale {

   public static int toHundreds(int count) {
      // same as: count * 100;
      return (count << 6) + (count << 5) + (count << 2);
   }

   public static int toDoubles(int count) {
      // same as: count * 2;
      return count << 1;
   }

   public static int toFifties(int count) {
      // same as: count * 50;
      return (count << 5) + (count << 4) + (count << 1);
   }

   /**
    * Truncates toward zero, so -75 gives -1.
    */
   public static int fromFifties(int count) {
      return count / 50;
   }

}
