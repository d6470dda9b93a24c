/*
 * A sport from the sports feed; its code keys the sport lookup and names roster requests.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="sport", strict=false)
public class Sport
{
	@Attribute
	public String code;
	@Attribute
	public String name;
}
