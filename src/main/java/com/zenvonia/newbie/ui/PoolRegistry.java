/*
 * Static registry that maps each class to a libGDX Pool creating its instances by reflection. get
 * makes a pool lazily, and free finds one by the object's exact runtime class; both lock on the
 * registry class.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * One pool per class, made on first use; instances are built with the class's no-argument
 * constructor. Freed objects go back to the pool of their own class.
 */
public class PoolRegistry {

	private static final ObjectMap<Class<?>, RegistryPool<?>> pools = new ObjectMap<>();

	/** The pool of the class, made with the given capacity when there is none yet. */
	@SuppressWarnings("unchecked")
	public static synchronized <T> RegistryPool<T> get(Class<T> type, int max) {
		// The unchecked cast holds because a pool is only ever stored under the class it was made
		// for.
		RegistryPool<T> pool = (RegistryPool<T>) pools.get(type);
		if (pool == null) {
			// max matters only here. Later calls with another max get the existing pool unchanged.
			pool = new RegistryPool<>(type, max);
			pools.put(type, pool);
		}
		return pool;
	}

	/** Gives the object back to the pool of its class; an object whose class has no pool is dropped. */
	@SuppressWarnings("unchecked")
	public static synchronized void free(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("object cannot be null.");
		}
		// The lookup uses the exact class, so a subclass instance does not go back to its
		// superclass's pool.
		RegistryPool<Object> pool = (RegistryPool<Object>) pools.get(object.getClass());
		if (pool != null) {
			pool.free(object);
		}
	}

	/** A pool that builds its objects by reflection; newObject makes one outside the pool. */
	public static class RegistryPool<T> extends Pool<T> {
		private final Class<T> type;

		RegistryPool(Class<T> type, int max) {
			// Starts with room for 4 free objects and keeps at most max; Pool discards objects
			// freed beyond that.
			super(4, max);
			this.type = type;
		}

		@Override
		public T newObject() {
			try {
				return ClassReflection.newInstance(type);
			} catch (ReflectionException e) {
				// Wraps the checked reflection failure, for example a class without a usable
				// no-argument constructor, in an unchecked one.
				throw new RuntimeException("Unable to create new instance: " + type.getName(), e);
			}
		}
	}

}
