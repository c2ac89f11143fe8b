/*
 * Stores elements in an Object array whose first size slots are live, and grows the array on
 * demand. Reads and writes go straight to the array, so an index inside the unused capacity reads
 * null or writes without changing size. Inserting and removing swap with the last element instead
 * of shifting. Both addAll methods reserve room first and then let the inherited implementations
 * add each element through this class's add methods.
 */
package com.zenvonia.clashofclans.util;

import java.util.AbstractList;
import java.util.Collection;

/**
 * An {@link java.util.ArrayList}-like list without bounds checks on reads and
 * writes. Removing an element moves the last element into its slot, so the
 * order of elements is not kept.
 */
public class ObjectList<E> extends AbstractList<E> {

	private Object[] elements;

	private int size;

	public ObjectList() {
		this(16);
	}

	public ObjectList(int capacity) {
		elements = new Object[capacity];
	}

	public void ensureCapacity(int minCapacity) {
		int oldCapacity = elements.length;
		if (oldCapacity < minCapacity) {
			// 1.5 * len + 1
			int newCapacity = (oldCapacity * 3 / 2) + 1;
			if (newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			Object[] newArray = new Object[newCapacity];
			// Only the first size slots are copied.
			System.arraycopy(elements, 0, newArray, 0, size);
			elements = newArray;
		}
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public boolean isEmpty() {
		return size == 0;
	}

	@Override
	public boolean contains(Object object) {
		return indexOf(object) >= 0;
	}

	@Override
	public int indexOf(Object object) {
		Object[] a = elements;
		int s = size;
		if (object == null) {
			for (int i = 0; i < s; i++) {
				if (a[i] == null) {
					return i;
				}
			}
		} else {
			for (int i = 0; i < s; i++) {
				if (object.equals(a[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int lastIndexOf(Object object) {
		Object[] a = elements;
		int i = size;
		if (object == null) {
			while (--i >= 0) {
				if (a[i] == null) {
					return i;
				}
			}
		} else {
			while (--i >= 0) {
				if (object.equals(a[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public E get(int location) {
		return (E) elements[location];
	}

	@SuppressWarnings("unchecked")
	@Override
	public E set(int location, E object) {
		Object result = elements[location];
		elements[location] = object;
		return (E) result;
	}

	@Override
	public boolean add(E object) {
		ensureCapacity(size + 1);
		elements[size++] = object;
		return true;
	}

	@Override
	public void add(int location, E object) {
		ensureCapacity(size + 1);
		// The element at location moves to the end and the new one takes its place: add(1, x) on
		// [a, b, c] gives [a, x, c, b].
		elements[size++] = elements[location];
		elements[location] = object;
	}

	@SuppressWarnings("unchecked")
	@Override
	public E remove(int location) {
		Object result;
		// Only the upper bound is checked; a negative location fails as an array index instead.
		if (location >= size) {
			throw new IndexOutOfBoundsException(String.valueOf(location));
		}
		result = elements[location];
		size--;
		// Fills the gap with the last element: remove(0) on [a, b, c] gives [c, b].
		elements[location] = elements[size];

		// let gc do its work
		elements[size] = null;
		return (E) result;
	}

	@Override
	public boolean remove(Object object) {
		// Removes the first equal element, found with the null-aware search of indexOf.
		int location = indexOf(object);
		if (location != -1) {
			size--;
			elements[location] = elements[size];
			// let gc do its work
			elements[size] = null;
			return true;
		}
		return false;
	}

	@Override
	public void clear() {
		Object[] a = elements;
		// Nulls only the live slots; capacity is kept.
		for (int i = size - 1; i >= 0; i--) {
			a[i] = null;
		}
		size = 0;
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		ensureCapacity(size + collection.size());
		// The inherited addAll calls add once per element.
		return super.addAll(collection);
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		ensureCapacity(size + collection.size());
		// The inherited version inserts one element at a time through add(int, E), so inserting
		// [x, y] at 1 into [a, b, c] ends as [a, x, y, b, c].
		return super.addAll(location, collection);
	}

}
