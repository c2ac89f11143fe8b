/*
 * Walks an ObjectList by index, reading its live size and items.
 */
package com.zenvonia.newbie.ui;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ObjectListIterator<T> implements Iterator<T> {
	
	int index;
	private final ObjectList<T> list;
	
	public ObjectListIterator(ObjectList<T> objectArray) {
		this.list = objectArray;
	}
	
	@Override
	public boolean hasNext() {
		return index < list.size;
	}
	
	@Override
	public T next() {
		if (index >= list.size) {
			throw new NoSuchElementException(String.valueOf(index));
		}
		return list.items[index++];
	}
	
	@Override
	public void remove() {
		// Stepping back first makes the element shifted into the removed slot the next one
		// returned.
		index--;
		list.removeIndex(index);
	}
}
