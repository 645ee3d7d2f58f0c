// Stand-in for Unity's UnityPlayer (the host engine is not rebuilt): it holds the current
// activity and logs each UnitySendMessage, keeping it where the host example and tests read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Each message as "object.method(message)", in the order sent. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + "(" + message + ")";
		Log.i("Unity", "UnitySendMessage " + line);
		messages.add(line);
	}
}
