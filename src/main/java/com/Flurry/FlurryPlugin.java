/*
 * Static wrappers that let Unity call the Flurry analytics agent with the current Unity activity's
 * application context. The event methods take parameters as a flat array of alternating keys and
 * values. A null array sends the event without parameters, and an odd-length array is logged as an
 * error and the event is still sent without parameters.
 */
package com.Flurry;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class FlurryPlugin {
    private static String TAG = "FlurryPugin";

    /**
     * Caps how many key-value pairs CreateParamHashMap keeps; pairs past the tenth are dropped.
     */
    private static int MAX_EVENT_PARAMS = 10;

	public static void init(String apikey)
	{
		try
		{
			FlurryAgent.init(UnityPlayer.currentActivity.getApplicationContext(), apikey);
		}
		catch (Exception e)
		{
			// Only init and session start catch exceptions; the other wrappers let them reach the
			// caller.
			Log.e(TAG, e.getMessage());
		}
	}
	public static void flurryOnStartSession(String apikey)
	{
		try
		{
			// initializes a Flurry session.
			FlurryAgent.onStartSession(UnityPlayer.currentActivity.getApplicationContext(), apikey);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
	}
	public static void flurryOnEndSession()
	{
		FlurryAgent.onEndSession(UnityPlayer.currentActivity.getApplicationContext());
	}
	public static void flurryLogEvent(String event, String[] eventArr)
	{
		if(eventArr == null)
			FlurryAgent.logEvent(event);
		else if(eventArr.length % 2 != 0)
		{
			Log.e(TAG, "Improper number of parameters!");
			FlurryAgent.logEvent(event);
		}
		else
		{
			HashMap<String, String> paramVals = CreateParamHashMap(eventArr);
			FlurryAgent.logEvent(event, paramVals);
		}
	}
	/**
	 * Passing true to logEvent starts a timed event, which flurryEndTimedEvent later ends by the
	 * same name.
	 */
	public static void flurryStartTimedEvent(String event, String[] eventArr)
	{
		if(eventArr == null)
			FlurryAgent.logEvent(event, true);
		else if(eventArr.length % 2 != 0)
		{
			Log.e(TAG, "Improper number of parameters!");
			FlurryAgent.logEvent(event, true);
		}
		else
		{
			HashMap<String, String> paramVals = CreateParamHashMap(eventArr);
			FlurryAgent.logEvent(event, paramVals, true);
		}
	}
	public static void flurryEndTimedEvent(String event, String[] eventArr)
	{
		if(eventArr == null)
			FlurryAgent.endTimedEvent(event);
		else if(eventArr.length % 2 != 0)
		{
			Log.e(TAG, "Improper number of parameters!");
			FlurryAgent.endTimedEvent(event);
		}
		else
		{
			HashMap<String, String> paramVals = CreateParamHashMap(eventArr);
			FlurryAgent.endTimedEvent(event, paramVals);
		}
	}
	public static void flurryLogError(String device_id, String message)
	{
		// The third argument to onError is always an empty string.
		FlurryAgent.onError(device_id, message, "");
	}
	public static void OnPageView()
	{
		FlurryAgent.onPageView();
	}

	/**
	 * Pairs element 2i with 2i+1, so {"level","3","mode","hard"} gives level=3 and mode=hard; a
	 * repeated key keeps the later value.
	 */
	private static HashMap<String, String> CreateParamHashMap(String[] eventArr)
	{
		HashMap<String, String> paramVals = new HashMap<String, String>();
		int paramsCount = (eventArr.length / 2);

		for(int i = 0; i < paramsCount; i++)
		{
			if(i >= MAX_EVENT_PARAMS)
				break;

			paramVals.put(eventArr[i * 2], eventArr[(i * 2) + 1]);
		}

		return paramVals;
	}
}
