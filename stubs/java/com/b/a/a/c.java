/*
 * Stand-in for the column annotation of the CSV-to-bean library the game was built with (not served
 * under this name). Marks a row-class field with its column: a() = 0-based index, b() = spreadsheet
 * column letter ("A" = 0 ... "Z" = 25, "AA" = 26). Read by the bean reader i.
 */
package com.b.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
	int a() default -1;

	String b() default "";
}
