package com.cydevia.collegenetwork.gamedaylive.lib.service;

import retrofit.RestAdapter;
import retrofit.converter.SimpleXMLConverter;

/**
 * Builds the REST adapters of the services. The feed server's address is the setting
 * "gamedaylive.feed" (a system property), by default this machine.
 */
public class BaseXmlService
{
	public static String getServerUrl()
	{
		return System.getProperty("gamedaylive.feed", "http://localhost:8090");
	}

	protected RestAdapter getRestAdapter()
	{
		return new RestAdapter.Builder().setEndpoint(getServerUrl()).build();
	}

	protected RestAdapter getLoginRestAdapter()
	{
		return getRestAdapter();
	}

	protected RestAdapter getXmlRestAdapter(String endpoint)
	{
		return new RestAdapter.Builder().setEndpoint(endpoint).setConverter(new SimpleXMLConverter()).build();
	}

	protected ScoreboardService.IScoreboardService getScorecardService()
	{
		return getXmlRestAdapter(getServerUrl()).create(ScoreboardService.IScoreboardService.class);
	}
}
