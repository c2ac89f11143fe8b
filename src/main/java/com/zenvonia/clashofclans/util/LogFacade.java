/*
 * Tags each message with the simple name of a class, or of an object's runtime class, and passes
 * it to GdxLog at the matching level.
 */
package com.zenvonia.clashofclans.util;

public class LogFacade {

	public static void debugFor(Class<?> clazz, String message) {
		GdxLog.debug(tagOf(clazz), message);
	}

	/**
	 * The tag comes from the argument's runtime class, so a Class passed with static type Object
	 * is tagged "Class".
	 */
	public static void debugFor(Object clazz, String message) {
		GdxLog.debug(tagOf(clazz), message);
	}

	public static void infoFor(Class<?> clazz, String message) {
		GdxLog.info(tagOf(clazz), message);
	}

	public static void error(String tag, String msg) {
		GdxLog.error(tag, msg);
	}

	public static void errorFor(Object o, String msg) {
		GdxLog.error(tagOf(o), msg);
	}

	public static void errorForWithTrace(Class<?> clazz, String msg, Exception e) {
		GdxLog.errorWithTrace(tagOf(clazz), msg, e);
	}

	/**
	 * getSimpleName is empty for anonymous classes, which gives an empty tag.
	 */
	private static String tagOf(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	private static String tagOf(Object o) {
		return o.getClass().getSimpleName();
	}
}
