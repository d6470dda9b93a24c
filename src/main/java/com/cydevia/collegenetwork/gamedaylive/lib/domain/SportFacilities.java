/*
 * Simple XML mapping of one sport's facilities entry and its venue elements, which MainActivity
 * flattens into the Facilities menu.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="facilities", strict=false)
public class SportFacilities
{
	@Attribute(name="sport")
	public String SportName;

	@ElementList(inline=true, required=false)
	public List<FacilityInfo> m_venues = new ArrayList<FacilityInfo>();

	@Root(name="venue", strict=false)
	public static class FacilityInfo
	{
		@Attribute(name="name")
		public String Name;
		@Attribute(name="address", required=false)
		public String Address;
		/**
		 * When present and non-empty, it is opened instead of the address.
		 */
		@Attribute(name="link", required=false)
		public String Link;
	}
}
