package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (not served on Maven Central): nothing is sent anywhere.
 * Each logged event is kept in memory (with a copy of its parameters) and written to the log;
 * session starts and ends are only logged.
 */
public final class FlurryAgent {

	/** Every event logged so far, in order: its name followed by its parameters. */
	public static final List<Map.Entry<String, Map<String, String>>> events =
			Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session start");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session end");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Map<String, String> copy = parameters == null ? Collections.<String, String>emptyMap()
				: Collections.unmodifiableMap(new HashMap<String, String>(parameters));
		events.add(new java.util.AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(eventId, copy));
		Log.i("FlurryAgent", eventId + " " + copy);
	}
}
