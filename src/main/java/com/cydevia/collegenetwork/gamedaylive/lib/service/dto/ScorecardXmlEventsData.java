/*
 * Simple XML mapping of one scoreboard event element, turned into a SportsEvent for the app.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.util.DateUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="event", strict=false)
public class ScorecardXmlEventsData
{
	@Attribute
	String id;
	@Attribute
	String date;	// US Eastern, "yyyy-MM-dd HH:mm:ss"
	@Attribute
	String opponent;
	@Attribute(required=false)
	String location;
	@Attribute(required=false)
	String result;

	public SportsEvent toSportsEvent()
	{
		// The sport is not set here and stays null unless the caller assigns it; HomeListAdapter
		// then omits the sport name.
		SportsEvent sportsEvent = new SportsEvent();
		sportsEvent.m_id = id;
		// Throws if the date does not match the feed's pattern; see DateUtils.
		sportsEvent.m_start = DateUtils.getMediaDate(date);
		sportsEvent.m_opponent = opponent;
		sportsEvent.m_location = location;
		sportsEvent.m_result = result;
		return sportsEvent;
	}
}
