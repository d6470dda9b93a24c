/*
 * Dagger module that gives the listed classes a shared sport lookup and a scoreboard service, each
 * created once.
 */
package com.cydevia.collegenetwork.gamedaylive;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.service.ScoreboardService;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;
import com.cydevia.collegenetwork.gamedaylive.lib.util.MemoryCache;
import com.cydevia.collegenetwork.gamedaylive.ui.adapter.RosterListAdapter;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentBioDialog;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentHome;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentRoster;

import java.util.List;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Only the classes listed in injects can be passed to GameDayLiveApplication.inject, so a new
 * injection target must be added here.
 */
@Module(injects = {MainActivity.class, FragmentHome.class, FragmentRoster.class, FragmentBioDialog.class, RosterListAdapter.class})
public class GameDayLiveModule
{
	// The school's sports by code: MainActivity fills it, ScoreboardService reads it.
	@Provides
	@Singleton
	ICache<String, Sport> provideSportLookup()
	{
		return new MemoryCache<String, Sport>();
	}

	// Both providers are singletons, so the lookup passed in here is the very instance
	// MainActivity fills. The second cache, a cache of lists, is created here for this service
	// alone.
	@Provides
	@Singleton
	ScoreboardService provideScoreboardService(ICache<String, Sport> sportLookup)
	{
		return new ScoreboardService(sportLookup, new MemoryCache<String, List<?>>());
	}
}
