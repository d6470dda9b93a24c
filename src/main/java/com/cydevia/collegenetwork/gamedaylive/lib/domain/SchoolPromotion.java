/*
 * Simple XML mapping of one promotion: the location attribute and the title are required, text and
 * image URL are optional, and other content is ignored.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="promotion", strict=false)
public class SchoolPromotion
{
	@Attribute
	public String location;
	@Element
	public String title;
	@Element(required=false)
	public String text;
	@Element(required=false)
	public String image_url;
}
