// Stand-in for the Flurry analytics agent: it keeps the API key and whether a session runs, and
// logs each event, timed event, error and page view with its parameters; it sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static String sApiKey;
	private static boolean sSessionActive;

	public static void init(Context context, String apiKey) {
		sApiKey = apiKey;
		Log.i(TAG, "init " + apiKey);
	}

	public static void onStartSession(Context context, String apiKey) {
		sApiKey = apiKey;
		sSessionActive = true;
		Log.i(TAG, "session started " + apiKey);
	}

	public static void onEndSession(Context context) {
		sSessionActive = false;
		Log.i(TAG, "session ended");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void logEvent(String event, boolean timed) {
		Log.i(TAG, (timed ? "timed event started " : "event ") + event);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i(TAG, "event " + event + " " + parameters);
	}

	public static void logEvent(String event, Map<String, String> parameters, boolean timed) {
		Log.i(TAG, (timed ? "timed event started " : "event ") + event + " " + parameters);
	}

	public static void endTimedEvent(String event, Map<String, String> parameters) {
		Log.i(TAG, "timed event ended " + event + " " + parameters);
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.i(TAG, "error " + errorId + ": " + message + " " + errorClass);
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static String getApiKey() {
		return sApiKey;
	}

	public static boolean isSessionActive() {
		return sSessionActive;
	}
}
