/*
 * Repeats the conversions of GridConverter formula for formula under Legacy-suffixed names, so
 * both give the same result for every input.
 */
package com.zenvonia.clashofclans.village.grid;

public class LegacyGridConverter {

   // Results are clamped to [-2200, 2199].
   public static int floatToCentiGridLegacy(float value) {
      int index;
      index = (int) ((value + 22f) * 100f + 0.5f) - 2200;
      if (index >= 2200) {
         return 2199;
      }
      if (index >= -2200) {
         return index;
      }
      return -2200;
   }

   // Results are clamped to [-22, 21].
   public static int floatToGridLegacy(float value) {
      int index;
      index = (int) (value + 22f) - 22;
      if (index >= 22) {
         return 21;
      }
      if (index >= -22) {
         return index;
      }
      return -22;
   }

   // Results are clamped to [1, 88].
   public static int floatToHalfGridLegacy(float value) {
      int index;
      index = (int) ((value + 22f) * 2f) + 1;
      if (index >= 89) {
         return 88;
      }
      if (index >= 1) {
         return index;
      }
      return 1;
   }

   public static float centiGridToFloatLegacy(int index) {
      return index / 100f;
   }

   public static int centiIndexToGridLegacy(int centiGridIndex) {
      // Integer division floors only because of the +2200 shift: -50 gives 2150/100 = 21, then -1.
      return (centiGridIndex + 2200) / 100 - 22;
   }

   public static int centiIndexToHalfGridLegacy(int centiGridIndex) {
      // 0 gives 2200/50+1 = 45, the same half index floatToHalfGridLegacy returns for 0.0.
      return (centiGridIndex + 2200) / 50 + 1;
   }

   public static int gridToCentreLegacy(int gridIndex) {
      return gridIndex * 100 + 50;
   }

   public static int combineCentiHalfLegacy(int centiGridIndex, int halfGridIndex) {
      return centiGridIndex * 100 + halfGridIndex * 50;
   }

   public static int combineHalfGridLegacy(int gridX, int halfGridIndex) {
      // Each cell spans two half indices: cell 0 with half 0 gives 45, and with half 1 gives 46.
      return (gridX + 22) * 2 + 1 + halfGridIndex;
   }

   public static int halfIndexToCentreLegacy(int halfGridIndex) {
      // Returns the centre of a half cell in centi units: 45 gives 44*50-2200+25 = 25.
      return (halfGridIndex - 1) * 50 - 2200 + 25;
   }

   public static int halfIndexToGridLegacy(int halfGridIndex) {
      // 45 and 46 both give 0, while 44 gives 43/2-22 = -1.
      return (halfGridIndex - 1) / 2 - 22;
   }

}
