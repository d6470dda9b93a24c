package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import java.util.List;
import java.util.Map;

/**
 * A sport's roster as the feed gives it: player ids by jersey number, coach ids by role, and every
 * entry by id. Column rules go by the sport code's ending, e.g. "m-golf" and "w-golf" are golf.
 */
public class SportRoster
{
	public Map<String, Map<String, List<String>>> players;
	public Map<String, RosterEntry> all;
	public Map<String, List<String>> non_players;

	private static boolean isOneOf(String sportCode, String... sports)
	{
		for (String sport : sports)
		{
			if (sportCode.endsWith(sport)) return true;
		}

		return false;
	}

	// Sports without jerseys
	public boolean shouldHideNumbers(String sportCode)
	{
		return isOneOf(sportCode, "golf", "tennis", "track", "xc", "swim");
	}

	// Sports without positions
	public boolean shouldHidePositionAndEvent(String sportCode)
	{
		return isOneOf(sportCode, "golf", "tennis", "xc");
	}

	// Sports whose athletes compete in events
	public boolean shouldChangePostionToEvent(String sportCode)
	{
		return isOneOf(sportCode, "track", "swim");
	}
}
