/*
 * Holds per-school settings read from a "meta" XML element: branding colors, titles, links, and
 * flags for free access and app updates. Color fields hold hex RGB strings that the getters turn
 * into opaque ARGB ints.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="meta", strict=false)
public class SchoolMetadata
{
	@Element(name="war_cry", required=false)
	public String war_cry;
	@Element(name="logo", required=false)
	public String logo;
	@Element(name="store", required=false)
	public String store;
	@Element(name="tickets", required=false)
	public String tickets;
	@Element(name="oas_url", required=false)
	public String shareUrlPrefix;
	@Element(name="twitter_widget_id", required=false)
	public String twitter_widget_id;
	@Element(name="color_grad_lt", required=false)
	public String color_grad_lt;
	@Element(name="color_grad_dk", required=false)
	public String color_grad_dk;
	@Element(name="color_nav_icon", required=false)
	public String color_nav_icon;
	@Element(name="color_text", required=false)
	public String color_text;
	@Element(name="title_lite", required=false)
	public String title_lite;
	@Element(name="title_live", required=false)
	public String title_live;
	@Element(name="trigger_update", required=false)
	public String trigger_update;	// Possible values are Empty string for not update, "w" for optional update and "y" for forced update.
	@Element(name="aa_brand", required=false)
	public String brand;
	@Element(name="free_aa", required=false)
	public String free_aa;
	@Element(name="forgot_password_link", required=false)
	public String forgot_password_link;
	@Element(name="subscribe_link", required=false)
	public String subscribe_link;
	
	public boolean isFree()
	{
		// Only an uppercase "Y" in free_aa counts as free.
		return "Y".equals(free_aa);
	}
	
	// Native Android color methods - 8 digits.
	
	private static final int OPAQUE = -1 << 24;
	
	public int getGradientDarkColor()
	{
		// Adding OPAQUE (0xFF000000, from -1 << 24) sets full alpha over the parsed RGB, so
		// "1A2B3C" becomes 0xFF1A2B3C. A null or non-hex value makes Integer.parseInt throw
		// NumberFormatException, and the other three color getters follow the same rule.
		return OPAQUE + Integer.parseInt(color_grad_dk, 16);
	}
	
	public int getGradientLightColor()
	{
		return OPAQUE + Integer.parseInt(color_grad_lt, 16);
	}

	public int getNavIconColor()
	{
		return OPAQUE + Integer.parseInt(color_nav_icon, 16);
	}
	
	public int getTextColor()
	{
		return OPAQUE + Integer.parseInt(color_text, 16);
	}
	
	public boolean shouldForceUpgrade()
	{
		// The match is case-sensitive: only lowercase "y" forces and "w" warns, and any other
		// value asks for neither.
		return "y".equals(trigger_update);
	}
	
	public boolean shouldWarnUpgrade()
	{
		return "w".equals(trigger_update);
	}
}
