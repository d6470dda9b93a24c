/*
 * Keeps sports events in memory under String keys, one instance per injector scope; storing and
 * lookup come wholly from MemoryCache.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.util;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.util.MemoryCache;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The scoreboard's events by id.
 */
@Singleton
public class SportsEventCache extends MemoryCache<String, SportsEvent>
{
	@Inject
	public SportsEventCache()
	{
	}
}
