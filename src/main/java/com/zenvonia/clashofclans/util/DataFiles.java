/*
 * Reads a data file opened through ResourceStreams and returns it either as a list of objects of a
 * given class or as a list of string arrays. It logs the start, success and failure of each read.
 * The path-taking methods open and close the stream themselves and delegate to the stream-taking
 * overloads.
 */
package com.zenvonia.clashofclans.util;

import com.b.a.a.h;
import com.b.a.a.i;
import com.b.a.a.k;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DataFiles {

	/**
	 * One EnumResolver is shared by every readObjects call; it maps enum names through
	 * Enum.valueOf.
	 */
	private static final h enumResolver = new EnumResolver();

	public static <T> List<T> readObjects(String filePath, Class<T> type) {
		LogFacade.debugFor(DataFiles.class, "Reading file " + filePath);
		InputStream is = ResourceStreams.openResource(filePath);
		try {
			List<T> result = readObjects(is, type);
			LogFacade.debugFor(DataFiles.class, "Read file " + filePath + " ok");
			return result;
		} catch (IOException e) {
			// The IOException is logged with its trace and rethrown unchecked, so callers need no
			// throws clause.
			LogFacade.errorForWithTrace(DataFiles.class, "Read file " + filePath + " error", e);
			throw new RuntimeException(e);
		} finally {
			try {
				// Runs on both success and failure; a failing close is ignored so it cannot
				// replace the result or the first exception.
				is.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	/**
	 * Leaves the stream open; closing it is up to the caller.
	 */
	public static <T> List<T> readObjects(InputStream is, Class<T> type)
			throws IOException {
		i<T> readerProcessor = new i<T>(type, enumResolver);
		List<T> result = readerProcessor.a(is);
		return result;
	}

	public static List<String[]> readRows(String filePath) {
		LogFacade.debugFor(DataFiles.class, "Reading file " + filePath);
		InputStream is = ResourceStreams.openResource(filePath);
		try {
			List<String[]> result = readRows(is);
			LogFacade.debugFor(DataFiles.class, "Read file " + filePath + " ok");
			return result;
		} catch (IOException e) {
			LogFacade.errorForWithTrace(DataFiles.class, "Read file " + filePath + " error", e);
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	public static List<String[]> readRows(InputStream is) throws IOException {
		k csvReaderProcessor = new k();
		return csvReaderProcessor.a(is);
	}
}
