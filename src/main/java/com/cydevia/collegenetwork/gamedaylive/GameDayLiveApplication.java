/*
 * Application object that builds the dependency graph once at process start, points the Parse
 * client at the feed server, and gives every screen the shared graph and the school code.
 */
package com.cydevia.collegenetwork.gamedaylive;

import android.app.Application;
import android.content.Context;

import com.cydevia.collegenetwork.gamedaylive.lib.service.BaseXmlService;
import com.parse.Parse;

import dagger.ObjectGraph;

public class GameDayLiveApplication extends Application
{
	private ObjectGraph m_objectGraph;

	public static GameDayLiveApplication get(Context context)
	{
		// Any activity or fragment context leads to this one application object, so callers
		// anywhere reach the same graph.
		return (GameDayLiveApplication) context.getApplicationContext();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Made before any injection, because inject would fail on a null graph; the Application's
		// onCreate runs before any activity's.
		m_objectGraph = ObjectGraph.create(new GameDayLiveModule());

		// Notification settings live in the Parse installation, kept by the feed server.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("gamedaylive")
				.server(BaseXmlService.getServerUrl() + "/parse/")
				.build());
	}

	public void inject(Object object)
	{
		m_objectGraph.inject(object);
	}

	public String getSchoolCode()
	{
		// The school code is fixed in the app's resources rather than fetched.
		return getString(R.string.school_code);
	}
}
