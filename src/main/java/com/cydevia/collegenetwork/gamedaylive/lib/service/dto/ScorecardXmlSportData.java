/*
 * One sport element of the scoreboard feed: its code and its inline event elements.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service.dto;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="sport", strict=false)
public class ScorecardXmlSportData
{
	@Attribute
	String code;

	@ElementList(inline=true, required=false)
	public List<ScorecardXmlEventsData> m_eventDateList = new ArrayList<ScorecardXmlEventsData>();

	public String getCode()
	{
		return code;
	}
}
