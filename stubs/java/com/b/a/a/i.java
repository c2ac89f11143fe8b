/*
 * Stand-in for the bean reader of the CSV-to-bean library the game was built with (not served under
 * this name). Reads the rows with k; the first row is the header. Every field marked with c (in the
 * class and its superclasses) is set from its column: a blank cell leaves a primitive at 0/false and
 * sets an object field to null; String, int, long and boolean are parsed; enums go through the
 * resolver h. A failure is reported as an IOException naming the line (the header is line 1).
 */
package com.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class i<T> {

	private final Class<T> type;
	private final h enums;

	public i(Class<T> type, h enums) {
		this.type = type;
		this.enums = enums;
	}

	public List<T> a(InputStream in) throws IOException {
		List<String[]> rows = new k().a(in);
		List<Field> fields = new ArrayList<Field>();
		List<Integer> columns = new ArrayList<Integer>();
		for (Class<?> t = type; t != null; t = t.getSuperclass()) {
			for (Field f : t.getDeclaredFields()) {
				c col = f.getAnnotation(c.class);
				if (col != null) {
					f.setAccessible(true);
					fields.add(f);
					columns.add(col.a() >= 0 ? col.a() : column(col.b(), f));
				}
			}
		}
		List<T> result = new ArrayList<T>();
		for (int r = 1; r < rows.size(); r++) {
			String[] row = rows.get(r);
			try {
				T bean = type.getDeclaredConstructor().newInstance();
				for (int n = 0; n < fields.size(); n++) {
					int col = columns.get(n);
					set(bean, fields.get(n), col < row.length ? row[col] : null);
				}
				result.add(bean);
			} catch (Exception e) {
				throw new IOException("Row " + (r + 1) + " of " + type.getSimpleName() + ": " + e, e);
			}
		}
		return result;
	}

	private static int column(String letters, Field f) {
		int col = 0;
		for (char ch : letters.toCharArray()) {
			if (ch < 'A' || ch > 'Z') {
				throw new IllegalArgumentException("No column '" + letters + "' for " + f);
			}
			col = col * 26 + (ch - 'A' + 1);
		}
		if (col == 0) {
			throw new IllegalArgumentException("No column for " + f);
		}
		return col - 1;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void set(Object bean, Field f, String cell) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (cell == null) {
			if (!t.isPrimitive()) {
				f.set(bean, null);
			}
		} else if (t == String.class) {
			f.set(bean, cell);
		} else if (t == int.class || t == Integer.class) {
			f.set(bean, Integer.valueOf(cell));
		} else if (t == long.class || t == Long.class) {
			f.set(bean, Long.valueOf(cell));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(bean, cell.equalsIgnoreCase("true") || cell.equals("1"));
		} else if (t.isEnum()) {
			f.set(bean, enums.a((Class) t, cell));
		} else {
			throw new IllegalArgumentException("Unsupported type " + t + " of " + f);
		}
	}
}
