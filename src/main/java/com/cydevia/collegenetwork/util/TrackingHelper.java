package com.cydevia.collegenetwork.util;

import android.util.Log;

/**
 * Stand-in for the analytics service: it logs each tracked app state instead of sending it.
 */
public class TrackingHelper
{
	public static void trackCustomAppState(String state)
	{
		Log.i("TrackingHelper", "App state: " + state);
	}
}
