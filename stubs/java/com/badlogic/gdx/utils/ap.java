package com.badlogic.gdx.utils;

/** Stand-in for libGDX's StringBuilder under the obfuscated name, on the served one (fields chars, length). */
public class ap extends StringBuilder {
	public ap() {
	}

	public ap(int capacity) {
		super(capacity);
	}

	public ap(String text) {
		super(text);
	}

	/** setLength */
	public void b(int length) {
		setLength(length);
	}

	/** setCharAt */
	public void a(int index, char c) {
		setCharAt(index, c);
	}

	/** indexOf */
	public int b(String text) {
		return indexOf(text);
	}

	public ap a(Object value) {
		append(value);
		return this;
	}

	public ap a(StringBuilder text) {
		append(text);
		return this;
	}

	public ap a(long value) {
		append(value);
		return this;
	}

	public ap a(float value) {
		append(value);
		return this;
	}

	public ap b(char c) {
		append(c);
		return this;
	}

	public ap c(int value) {
		append(value);
		return this;
	}

	public ap c(String text) {
		append(text);
		return this;
	}

	/** insert */
	public ap b(int offset, CharSequence text) {
		insert(offset, text);
		return this;
	}

	/** replace */
	public ap b(int start, int end, String text) {
		replace(start, end, text);
		return this;
	}

	/** delete */
	public ap c(int start, int end) {
		delete(start, end);
		return this;
	}

	/** deleteCharAt */
	public ap d(int index) {
		deleteCharAt(index);
		return this;
	}
}
