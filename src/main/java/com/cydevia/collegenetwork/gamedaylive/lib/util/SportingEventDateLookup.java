package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * The events grouped by the day they start on, days and events in the order of the given list.
 */
public class SportingEventDateLookup
{
	private final Map<LocalDate, List<SportsEvent>> m_eventsByDay = new LinkedHashMap<LocalDate, List<SportsEvent>>();

	public SportingEventDateLookup(List<SportsEvent> sportsEvents)
	{
		for (SportsEvent sportsEvent : sportsEvents)
		{
			LocalDate day = sportsEvent.m_start.toLocalDate();

			if (!m_eventsByDay.containsKey(day))
			{
				m_eventsByDay.put(day, new ArrayList<SportsEvent>());
			}

			m_eventsByDay.get(day).add(sportsEvent);
		}
	}

	public Map<LocalDate, List<SportsEvent>> getEventsByDay()
	{
		return m_eventsByDay;
	}
}
