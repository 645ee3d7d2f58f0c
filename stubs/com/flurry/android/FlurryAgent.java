// Stand-in for the Flurry analytics agent: it keeps the API key and whether a session runs, and
// logs each event, timed event, error and page view with its parameters; it sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static String sApiKey;
	private static boolean sSessionActive;

	/** Each logged call, in order, where the host example and tests read it. */
	public static final List<String> logged = Collections.synchronizedList(new ArrayList<String>());

	private static void log(String line) {
		if (!sSessionActive) {
			line += " (outside a session)";
		}
		Log.i(TAG, line);
		logged.add(line);
	}

	public static void init(Context context, String apiKey) {
		sApiKey = apiKey;
		log("init " + apiKey);
	}

	public static void onStartSession(Context context, String apiKey) {
		sApiKey = apiKey;
		sSessionActive = true;
		log("session started " + apiKey);
	}

	public static void onEndSession(Context context) {
		log("session ended " + sApiKey);
		sSessionActive = false;
	}

	public static void logEvent(String event) {
		log("event " + event);
	}

	public static void logEvent(String event, boolean timed) {
		log((timed ? "timed event started " : "event ") + event);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		log("event " + event + " " + parameters);
	}

	public static void logEvent(String event, Map<String, String> parameters, boolean timed) {
		log((timed ? "timed event started " : "event ") + event + " " + parameters);
	}

	public static void endTimedEvent(String event) {
		log("timed event ended " + event);
	}

	public static void endTimedEvent(String event, Map<String, String> parameters) {
		log("timed event ended " + event + " " + parameters);
	}

	public static void onError(String errorId, String message, String errorClass) {
		log("error " + errorId + ": " + message + " " + errorClass);
	}

	public static void onPageView() {
		log("page view");
	}
}
