/*
 * Shared time zone for feed times, used by DateUtils when parsing.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import java.util.TimeZone;

public class Constants
{
	public static final TimeZone US_Eastern = TimeZone.getTimeZone("America/New_York");
}
