/*
 * Passes error logging on to Android's log under the given tag.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

public class Log
{
	public static void e(String tag, String message, Throwable throwable)
	{
		android.util.Log.e(tag, message, throwable);
	}
}
