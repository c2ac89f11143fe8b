/*
 * Stand-in for the enum resolver interface of the CSV-to-bean library the game was built with (not
 * served under this name): turns a cell into a constant of an enum-typed field. The project implements
 * it in util/EnumResolver.
 */
package com.b.a.a;

public interface h {
	<T extends Enum<T>> T a(Class<T> enumType, String constant);
}
