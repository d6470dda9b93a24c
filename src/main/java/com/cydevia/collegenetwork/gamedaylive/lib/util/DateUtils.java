/*
 * Parses feed date strings into Joda times that carry a time zone.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils
{
	// Feed dates such as "2026-12-17 19:30:00" are US Eastern local times.
	private static final DateTimeFormatter MEDIA_DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
			.withZone(DateTimeZone.forTimeZone(Constants.US_Eastern));

	public static DateTime getMediaDate(String mediaDate)
	{
		// The result carries the Eastern zone, so its local date and formatted hour are Eastern
		// whatever the device's zone. A malformed string throws IllegalArgumentException.
		return MEDIA_DATE_FORMAT.parseDateTime(mediaDate);
	}
}
