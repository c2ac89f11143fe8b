package com.badlogic.gdx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Stand-in for libGDX's SnapshotArray under the obfuscated name, as the game reads it (a group's
 * children): an Array (a_2) holding the served SnapshotArray's items (refilled when they change), with b as
 * its size. d()/e() bracket an iteration of the live array; removals go to both, and a group's child is removed
 * from its group whole (its parent cleared), as removeActor does.
 */
public class an<T> extends a_2<T> {
	private final SnapshotArray<T> array;
	private final Group group;
	public int b;

	public an(SnapshotArray<T> array) {
		this(array, null);
	}

	/** the children of the group */
	public an(SnapshotArray<T> array, Group group) {
		super(array.ordered, Math.max(array.size, 1));
		addAll(array);
		this.array = array;
		this.group = group;
		b = size;
	}

	/** takes the live array's items again */
	public void refill() {
		clear();
		addAll(array);
		b = size;
	}

	/** begin: the live items, valid until e() */
	public T[] d() {
		return array.begin();
	}

	/** end */
	public void e() {
		array.end();
	}

	/** removeIndex */
	public T b(int index) {
		// With a group, neither this copy nor b changes until refill(), unlike libGDX's
		// SnapshotArray.removeIndex, which shrinks the array at once.
		if (group != null) {
			T value = get(index);
			group.removeActor((Actor)value);
			return value;
		}
		array.removeValue(get(index), true);
		T value = removeIndex(index);
		b = size;
		return value;
	}

	/** removeValue */
	@Override
	public boolean c(T value, boolean identity) {
		if (group != null) return value instanceof Actor && group.removeActor((Actor)value);
		array.removeValue(value, identity);
		boolean removed = removeValue(value, identity);
		b = size;
		return removed;
	}
}
