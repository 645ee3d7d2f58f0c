// Stand-in for SafeDK's start-time statistics: measures are only logged.
package com.safedk.android.analytics;

import android.util.Log;

public class StartTimeStats {
	private static final StartTimeStats INSTANCE = new StartTimeStats();

	public static StartTimeStats getInstance() {
		return INSTANCE;
	}

	public void startMeasure(String sdk, String signature) {
		Log.d("SafeDK", "start measure " + sdk + " " + signature);
	}

	public void stopMeasure(String signature) {
		Log.d("SafeDK", "stop measure " + signature);
	}
}
