package com.zenvonia.newbie.ui;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * A growable array list whose backing array and size are public; only slots below size hold live
 * values.
 */
public class ObjectList<T> implements Iterable<T> {
	
	public int size;
	public boolean ordered;
	public T[] items;
	private ObjectListIterator<T> iterator;
	
	public ObjectList() {
		this(true, 16);
	}
	
	public ObjectList(int capacity) {
		this(true, capacity);
	}
	
	public ObjectList(boolean ordered, int capacity) {
		this.ordered = ordered;
		// The backing array is a plain Object array, so items cannot be returned as a more
		// specific array type.
		items = (T[]) new Object[capacity];
	}
	
	/**
	 * Appends the value to the end of the list.
	 * 
	 * @param value
	 *            May be null.
	 */
	public void add(T value) {
		T[] items = this.items;
		if (size == items.length) {
			// Grows by 1.75 times, and to at least 8, so a zero capacity still works.
			items = resize(Math.max(8, (int) (size * 1.75f)));
		}
		items[size++] = value;
	}
	
	public T get(int index) {
		// Only the upper bound is checked; a negative index fails in the array access instead.
		if (index >= size) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
		return items[index];
	}
	
	/** Removes and returns the item at the specified index. */
	public T removeIndex(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
		T[] items = this.items;
		T value = items[index];
		size--;
		if (ordered) {
			// Ordered removal shifts the tail down; unordered removal moves the last item into the
			// gap, so order changes.
			System.arraycopy(items, index + 1, items, index, size - index);
		} else {
			items[index] = items[size];
		}
		// The freed slot is nulled so the list no longer holds the removed object.
		items[size] = null;
		return value;
	}
	
	/** Removes all items from the list. */
	public void clear() {
		T[] items = this.items;
		// Only live slots are nulled; the capacity stays the same.
		for (int i = 0, n = size; i < n; i++) {
			items[i] = null;
		}
		size = 0;
	}
	
	protected T[] resize(int newSize) {
		T[] items = this.items;
		T[] newArrays = (T[]) Array.newInstance(
				items.getClass().getComponentType(), newSize);
		System.arraycopy(items, 0, newArrays, 0, Math.min(size,
				newArrays.length));
		this.items = newArrays;
		return newArrays;
	}
	
	/**
	 * Returns an iterator for the items in the list. Remove is supported.
	 * Note that the same iterator instance is returned each time this method is
	 * called. Use the ObjectListIterator constructor for nested or multithreaded
	 * iteration.
	 */
	@Override
	public Iterator<T> iterator() {
		if (iterator == null) {
			iterator = new ObjectListIterator<T>(this);
		} else {
			// Resetting the one shared iterator breaks any loop already using it, so loops over
			// the same list cannot be nested.
			iterator.index = 0;
		}
		return iterator;
	}
	
	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		// Compares only against the library array type, not another ObjectList, so two equal
		// ObjectLists are not equal here.
		if (!(object instanceof com.badlogic.gdx.utils.a_2)) {
			return false;
		}
		com.badlogic.gdx.utils.a_2 array = (com.badlogic.gdx.utils.a_2) object;
		int n = size;
		if (n != array.size) {
			return false;
		}
		Object[] items1 = this.items;
		Object[] items2 = array.items;
		for (int i = 0; i < n; i++) {
			T o1 = (T) items1[i];
			T o2 = (T) items2[i];
			if (!(o1 == null ? o2 == null : o1.equals(o2))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the items as a string. This may only be called when T is
	 * something appropriate to be put immediately into a string.
	 */
	@Override
	public String toString() {
		if (size == 0) {
			return "[]";
		}
		T[] items = this.items;
		com.badlogic.gdx.utils.ap buffer = new com.badlogic.gdx.utils.ap(32);
		buffer.b('[');
		buffer.a(items[0]);
		for (int i = 1; i < size; i++) {
			buffer.c(", ");
			buffer.a((Object) items[i]);
		}
		buffer.b(']');
		return buffer.toString();
	}
}
