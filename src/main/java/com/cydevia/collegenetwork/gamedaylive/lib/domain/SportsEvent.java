/*
 * A scheduled game as the app uses it; the scoreboard conversion does not set m_sport, so callers
 * fill it in.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import java.util.Comparator;

import org.joda.time.DateTime;

public class SportsEvent
{
	public String m_id;
	public Sport m_sport;
	public DateTime m_start;
	public String m_opponent;
	public String m_location;
	public String m_result;

	public String getId()
	{
		return m_id;
	}

	/**
	 * Orders by start time, earliest first.
	 */
	public static Comparator<SportsEvent> getStartComparator()
	{
		return new Comparator<SportsEvent>()
		{
			@Override
			public int compare(SportsEvent lhs, SportsEvent rhs)
			{
				return lhs.m_start.compareTo(rhs.m_start);
			}
		};
	}
}
