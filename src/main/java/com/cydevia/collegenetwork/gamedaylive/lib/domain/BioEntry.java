/*
 * Holds one roster entry, player or coach, read from a "player" XML element in which every field
 * is optional and unknown elements are ignored. Its helpers turn raw fields into display text:
 * splitting the combined position_event value on "=>", building a numbered title, and choosing
 * between last college and last school.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="player", strict=false)
public class BioEntry
{
	@Element(required=false)
	public String id;
	@Element(required=false)
	public String hometown;
	@Element(name="pubDate", required=false)
	public String PubDate;
	@Element(required=false)
	public String first_name;
	@Element(required=false)
	public String last_name;
	@Element(required=false)
	public String synopsis;
	@Element(required=false)
	public String photo_url;
	@Element(name="title", required=false)
	public String Title;
	@Element(required=false)
	public String experience;
	@Element(required=false)
	public String player_number;
	@Element(required=false)
	public String height;
	@Element(required=false)
	public String weight;
	@Element(required=false)
	public String position_event;
	@Element(required=false)
	public String eligibility;
	@Element(required=false)
	public String lastschool;
	@Element(required=false)
	public String special;
	@Element(required=false)
	public String gender;	// M or F
	@Element(required=false)
	public String lastcollege;
	@Element(required=false)
	public String type;		// player vs. coach
	
	// Returns just the position or event type string (the part before "=>").
	public String getPositionOrEventType()
	{
		// Empty pieces are dropped and the rest trimmed, so "Guard => Point" gives "Guard", and
		// "=> Point" gives "Point" because the empty leading piece is removed.
		return (position_event == null) ? "" : Iterables.getFirst(Splitter.on("=>").omitEmptyStrings().trimResults().split(position_event), "");
	}

	// Returns the part after "=>", or the whole string when it has no "=>".
	public String getPositionOrEventValue()
	{
		if (position_event == null) return "";
		List<String> parts = Splitter.on("=>").omitEmptyStrings().trimResults().splitToList(position_event);
		// A single piece serves as both type and value: "Guard" returns "Guard" here too, while
		// "Guard => Point" returns "Point"; pieces after the second are ignored.
		return (parts.size() > 1) ? parts.get(1) : Iterables.getFirst(parts, "");
	}

	/**
	 * Get the player display title in the format of #{number} {first name} {last name}
	 * @return
	 */
	public String getDisplayTitle()
	{
		// String.format prints a null first or last name as "null"; player number 12 gives "#12
		// First Last", and an empty number drops the prefix.
		if (StringUtils.isNotEmpty(this.player_number))
		{
			return String.format("#%s %s %s", this.player_number, this.first_name, this.last_name);
		}

		return String.format("%s %s", this.first_name, this.last_name);
	}

	public boolean isFemale()
	{
		return "F".equals(gender);
	}

	public boolean isPlayer()
	{
		return "player".equals(type);
	}
	
	public String getLastSchoolOrCollege()
	{
		// An empty lastcollege falls back to lastschool, which may itself be null.
		return StringUtils.isNotEmpty(lastcollege) ? lastcollege : lastschool;
	}
}
