/*
 * Converts village coordinates between floats in grid units, centi-grid indices (hundredths),
 * whole-cell indices and half-cell indices. Each conversion shifts by 22 first so integer
 * truncation acts as a floor over the -22 to 22 range, then shifts back; the float entry points
 * also clamp.
 */
package com.zenvonia.clashofclans.village.grid;

public class GridConverter {

   // Results are clamped to [-2200, 2199].
   public static int floatToCentiGrid(float value) {
      int index;
      // Adding 0.5 rounds to nearest: 1.234 gives 23.234*100+0.5, truncated to 2323, minus 2200 is
      // 123.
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
   public static int floatToGrid(float value) {
      int index;
      // Without the shift, -0.5 would truncate to 0; here 21.5 truncates to 21, giving -1.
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
   public static int floatToHalfGrid(float value) {
      int index;
      // 0.0 maps to 45 and -22.0 to 1, so half indices are one-based.
      index = (int) ((value + 22f) * 2f) + 1;
      if (index >= 89) {
         return 88;
      }
      if (index >= 1) {
         return index;
      }
      return 1;
   }

   public static float centiGridToFloat(int index) {
      return index / 100f;
   }

   public static int centiIndexToGrid(int centiGridIndex) {
      return (centiGridIndex + 2200) / 100 - 22;
   }

   public static int centiIndexToHalfGrid(int centiGridIndex) {
      return (centiGridIndex + 2200) / 50 + 1;
   }

   public static int gridToCentre(int gridIndex) {
      return gridIndex * 100 + 50;
   }

   public static int combineCentiHalf(int centiGridIndex, int halfGridIndex) {
      return centiGridIndex * 100 + halfGridIndex * 50;
   }

   public static int combineHalfGrid(int gridX, int halfGridIndex) {
      return (gridX + 22) * 2 + 1 + halfGridIndex;
   }

   public static int halfIndexToCentre(int halfGridIndex) {
      return (halfGridIndex - 1) * 50 - 2200 + 25;
   }

   public static int halfIndexToGrid(int halfGridIndex) {
      return (halfGridIndex - 1) / 2 - 22;
   }

}
