// Stand-in for SafeDK's touch detection: touches are only logged.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
	public static void activityOnTouch(MotionEvent event) {
		Log.d("SafeDK", "touch " + event);
	}
}
