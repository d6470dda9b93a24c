/*
 * Loads a school's scoreboard XML and flattens every sport's events into one start-ordered list of
 * SportsEvent objects, each tagged with its Sport. It then caches that list. The cache and the
 * sport lookup are supplied through the constructor, and a cache hit skips the request entirely.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.ScorecardXmlEventsData;
import com.cydevia.collegenetwork.gamedaylive.lib.service.dto.ScorecardXmlSportData;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class ScoreboardService extends BaseXmlService
{
	public static final String SCOREBOARD_CACHE_KEY = "SCOREBOARD";

	ICache<String, Sport> m_sportLookup;
	ICache<String, List<?>> m_serviceDataCache;

	public ScoreboardService(ICache<String, Sport> sportLookup, ICache<String, List<?>> serviceDataCache)
	{
		m_sportLookup = sportLookup;
		m_serviceDataCache = serviceDataCache;
	}

	@Root(name="opt", strict=false)
	public static class ScorecardData
	{
		@Attribute(required=false)
		public String fo_abbr;
		@Attribute(required=false)
		public String conf;
		@Attribute(required=false)
		public String school_name;
		@Attribute(required=false)
		public String conf_flag;
		
		/**
		 * Each sport element sits directly under the root rather than inside a wrapper element.
		 */
		@ElementList(inline=true)
		List<ScorecardXmlSportData> m_sportDataList;
	}

	public interface IScoreboardService
	{
		@GET("/schools/{school}/data/xml/scoreboard.xml")
		void getScoreboard(@Path("school") String schoolCode, Callback<ScorecardData> successAction);
	}


	public void getScoreboard(String schoolCode, final Callback<List<SportsEvent>> callback)
	{
		IScoreboardService scoreboardService = getScorecardService();

		@SuppressWarnings("unchecked")
		List<?> cached = m_serviceDataCache.get(SCOREBOARD_CACHE_KEY);
		// The cache key is the fixed SCOREBOARD_CACHE_KEY, whatever schoolCode is passed; a hit
		// answers synchronously with a null Response.
		if (cached != null)
		{
			callback.success((List<SportsEvent>) cached, null);
		}
		else
		{
			// The school code is lower-cased before it goes into the URL path.
			scoreboardService.getScoreboard(schoolCode.toLowerCase(), new SuccessCallback<ScorecardData>()
			{
				@Override
				protected void success(ScorecardData scorecardData)
				{
					List<SportsEvent> sportsEventList = new ArrayList<SportsEvent>();

					for (ScorecardXmlSportData sportData : scorecardData.m_sportDataList)
					{
						for (ScorecardXmlEventsData eventsData : sportData.m_eventDateList)
						{
							SportsEvent sportsEvent = eventsData.toSportsEvent();
							// Each event gets the Sport found under its parent sport element's
							// code.
							sportsEvent.m_sport = m_sportLookup.get(sportData.getCode());
							sportsEventList.add(sportsEvent);
						}
					}

					// Sorting happens after all sports are merged, so events from different sports
					// interleave by start.
					Collections.sort(sportsEventList, SportsEvent.getStartComparator());

					// Storing before the callback means the cache already holds the list by the
					// time the caller receives it.
					m_serviceDataCache.put(SCOREBOARD_CACHE_KEY, sportsEventList);

					callback.success(sportsEventList, null);
				}
			});
		}
	}
}
