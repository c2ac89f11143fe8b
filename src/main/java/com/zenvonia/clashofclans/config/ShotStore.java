package com.zenvonia.clashofclans.config;

import java.io.BufferedReader;

import com.badlogic.gdx.h;
import com.badlogic.gdx.files.FileHandle;
import com.zenvonia.clashofclans.session.ClientState;

/**
 * All three operations use the same hidden file name; keep them in sync.
 */
public class ShotStore {

	/**
	 * Writes the counter and user name to the record file as "counter@@@user".
	 */
	public static boolean saveRecord(long counter, String user) {
		boolean success = false;
		try {
			// Writing is skipped, and false returned, when this storage check fails.
			if (h.e.b()) {
				FileHandle file = h.e.c(".counter.shot.user");
				if (writeRecord(file, counter, user)) {
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Reads the saved counter and user token back into the client state.
	 */
	public static boolean loadRecord() {
		boolean success = false;
		ClientState clientState = ClientState.getInstance();
		try {
			FileHandle file = h.e.c(".counter.shot.user");
			if (file.exists()) {
				// Only the first line is read; the value is split at the first "@@@", so a token
				// may itself contain "@@@".
				BufferedReader reader = file.reader(256, "UTF-8");
				String line = reader.readLine();
				int split = line.indexOf("@@@");
				// An empty file, or one without "@@@", throws here and is caught, so the method
				// returns false with state unchanged.
				long counter = Long.parseLong(line.substring(0, split));
				// The counter is applied before the token, so a failure reading the token can leave
				// only the user id updated.
				clientState.setUserId(counter);
				String user = line.substring(split + "@@@".length());
				clientState.setToken(user);
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public static void clearRecord() {
		try {
			FileHandle file = h.e.c(".counter.shot.user");
			// Exceptions are printed and swallowed; callers get no signal of failure.
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the given file with "counter@@@user".
	 */
	private static boolean writeRecord(FileHandle file, long counter, String user) {
		boolean success = false;
		try {
			String encounter = String.valueOf(counter);
			StringBuilder builder = new StringBuilder();
			builder.append(encounter);
			builder.append("@@@");
			builder.append(user);
			// false means overwrite, so only one record is ever kept.
			file.writeString(builder.toString(), false, "UTF-8");
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

}
