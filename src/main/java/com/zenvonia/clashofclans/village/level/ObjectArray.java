/*
 * Generic store with valid indices 0 to maxIndex; the second constructor fills only slot 0.
 */
package com.zenvonia.clashofclans.village.level;

public class ObjectArray<T> {

   private Object[] m_values;

   public ObjectArray(int maxIndex) {
      m_values = new Object[maxIndex + 1];
   }

   public ObjectArray(int maxIndex, T value) {
      this(maxIndex);
      m_values[0] = value;
   }

   /**
    * Returns maxIndex: new ObjectArray(5) has six slots but size 5.
    */
   public int size() {
      return m_values.length - 1;
   }

   @SuppressWarnings("unchecked")
   public T get(int index) {
      return (T) m_values[index];
   }

   public void set(int index, T value) {
      m_values[index] = value;
   }
}
