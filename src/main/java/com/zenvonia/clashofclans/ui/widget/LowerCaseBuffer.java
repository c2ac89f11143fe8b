package com.zenvonia.clashofclans.ui.widget;

/**
 * Character buffer whose content is lower-cased in place. The default constructor starts with 16
 * chars of capacity.
 */
public class LowerCaseBuffer extends com.badlogic.gdx.utils.ap {
   public LowerCaseBuffer() {
      this.chars = new char[16];
   }

   public LowerCaseBuffer(int capacity) {
      super(capacity);
   }

   // Lower-cases ASCII letters A-Z in place.
   public void toLowerCase() {
      for (int index = 0; index < this.length; index++) {
         if (this.chars[index] >= 'A' && this.chars[index] <= 'Z') {
            this.chars[index] += 32;
         }
      }
   }

   // Same hash code for every instance, regardless of contents.
   @Override
   public int hashCode() {
      return 31;
   }
}
