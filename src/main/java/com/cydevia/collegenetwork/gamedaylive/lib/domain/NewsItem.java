/*
 * Simple XML mapping of one news item: title is required, pubDate may be missing, and other
 * elements are ignored.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="item", strict=false)
public class NewsItem
{
	@Element
	public String title;
	@Element(required=false)
	public String pubDate;
}
