/*
 * Calls the app's Retrofit services directly against the feed replacement, without the UI. Each
 * call goes through await, which hands in a recording callback, runs the main looper until that
 * callback has fired and fails on any RetrofitError. Scoreboard results are then checked for
 * order, sport joining and caching, media results for filtering by sport and id, and login and
 * subscription answers for their flags.
 */
package com.cydevia.collegenetwork.gamedaylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.service.MediaService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.ScoreboardService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;
import com.cydevia.collegenetwork.gamedaylive.lib.util.MemoryCache;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Test;

import retrofit.RetrofitError;

public class ServicesTest extends AppTest
{
	/**
	 * Records whichever of success or failure fires and marks the call done, so await can poll a
	 * plain flag on the main thread where the callbacks run.
	 */
	private static class Result<T> extends SuccessCallback<T>
	{
		T m_value;
		RetrofitError m_error;
		boolean m_done;

		@Override
		protected void success(T value)
		{
			m_value = value;
			m_done = true;
		}

		@Override
		public void failure(RetrofitError error)
		{
			m_error = error;
			m_done = true;
		}
	}

	/**
	 * Needs the main looper run because Retrofit posts the callback there; assertNull turns a
	 * failed call into a test failure instead of a null result.
	 */
	private static <T> T await(Consumer<Result<T>> call) throws InterruptedException
	{
		Result<T> result = new Result<T>();
		call.accept(result);
		waitUntil(() -> result.m_done);
		assertNull(result.m_error);
		return result.m_value;
	}

	private static List<String> mediaIds(List<AVMedia> media)
	{
		return media.stream().map(m -> m.media_id).collect(Collectors.toList());
	}

	@Test
	public void scoreboardSortsEventsByStartWithTheirSportAndCachesThem() throws Exception
	{
		// The sport lookup is filled from the sports feed, as MainActivity does.
		ICache<String, Sport> sportLookup = new MemoryCache<String, Sport>();
		List<Sport> sports = await(result -> new SchoolService().getSports("esu", result));
		sports.forEach(sport -> sportLookup.put(sport.code, sport));
		// Fresh MemoryCache instances keep the test apart from the app's singletons; the second
		// cache is where getScoreboard keeps its answers, as assertSame below shows.
		ScoreboardService scoreboardService = new ScoreboardService(sportLookup, new MemoryCache<String, List<?>>());

		List<SportsEvent> events = await(result -> scoreboardService.getScoreboard("ESU", result));
		assertEquals(List.of("wg1", "fb0", "fb1"), events.stream().map(SportsEvent::getId).collect(Collectors.toList()));
		// Each event carries the Sport looked up by its code, which is why the lookup must be
		// filled before getScoreboard is called.
		assertEquals(List.of("Women's Golf", "Football", "Football"), events.stream().map(e -> e.m_sport.name).collect(Collectors.toList()));

		// A second call answers at once from the cache.
		Result<List<SportsEvent>> cached = new Result<List<SportsEvent>>();
		// No await here: the cached answer must reach the callback synchronously, before any
		// looper run, and assertSame proves it is the same list object, not a reload.
		scoreboardService.getScoreboard("ESU", cached);
		assertSame(events, cached.m_value);
	}

	@Test
	public void mediaServiceFindsASportsMediaOrMediaById() throws Exception
	{
		MediaService mediaService = new MediaService();

		MediaService.MediaResponse football = await(result -> mediaService.getAvailableMedia("esu", "m-football", result));
		// Only the media whose sport is "m-football", m1 and m2, come back from the school's media
		// lines.
		assertEquals(List.of("m1", "m2"), mediaIds(football.getAVMediaList()));

		AVMedia golf = await(result -> mediaService.getMedia("esu", "m3", result));
		assertEquals("Winter Invitational Highlights", golf.event_title);

		// Unknown ids are left out; no ids answer at once.
		assertEquals(List.of("m3"), mediaIds(await(result -> mediaService.getMediaForIds("esu", List.of("m3", "unknown"), result))));
		// mediaIds would fail on null, so this also shows that an empty list, not null, is given.
		assertEquals(List.of(), mediaIds(await(result -> mediaService.getMediaForIds("esu", List.of(), result))));
	}

	@Test
	public void loginChecksTheUserAndTheSubscriptionIsUnpaid() throws Exception
	{
		MediaService mediaService = new MediaService();

		MediaService.LoginResponse login = await(result -> mediaService.login("esu", "fan@esu.edu", "go-eagles", result));
		assertTrue(login.isValid());
		assertEquals("Pat", login.firstName);

		MediaService.LoginResponse wrong = await(result -> mediaService.login("esu", "fan@esu.edu", "wrong", result));
		// A wrong password is a normal reply from the server's login, so it arrives through
		// success with isValid false and the server's message, not as a RetrofitError.
		assertFalse(wrong.isValid());
		assertEquals("No Matching Email Found", wrong.errorMessage);

		// The explicit type argument is needed because an implicit lambda parameter gives Java
		// nothing to infer T from for the chained isSubscribed call.
		assertFalse(ServicesTest.<MediaService.ValidateResponse>await(result -> mediaService.validate("esu", "", "fan@esu.edu", "Pat", result)).isSubscribed());
	}
}
