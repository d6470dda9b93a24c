package com.cydevia.collegenetwork.gamedaylive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.lib.service.BaseXmlService;
import com.parse.Parse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feed.FeedServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Runs the app under Robolectric against the feed replacement, started on the address of the feed
 * setting with stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected static FeedServer s_feedServer;

	@BeforeClass
	public static void startFeedServer() throws Exception
	{
		s_feedServer = new FeedServer("stubs/data", URI.create(BaseXmlService.getServerUrl()).getPort());
	}

	@AfterClass
	public static void stopFeedServer()
	{
		s_feedServer.stop();
	}

	// Parse keeps its setup in statics, and every test's application initialises it again. Its
	// queue of saves is dropped first: it stops only when its connectivity listener was set.
	@After
	public void resetParse() throws Exception
	{
		Field eventuallyQueue = Parse.class.getDeclaredField("eventuallyQueue");
		eventuallyQueue.setAccessible(true);
		eventuallyQueue.set(null, null);
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}

	/**
	 * Runs the main looper, where Retrofit posts its callbacks, and its frames until the condition
	 * holds.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;

		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/**
	 * Starts MainActivity and waits until the home screen has its data.
	 */
	public static MainActivity startMainActivity() throws InterruptedException
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> homeList(activity) != null && homeList(activity).getAdapter().getCount() > 0);
		return activity;
	}

	public static StickyListHeadersListView homeList(MainActivity activity)
	{
		return (StickyListHeadersListView) activity.findViewById(R.id.list_home);
	}

	/**
	 * The texts of a sticky list as it shows them: each section's header, then its rows.
	 */
	public static List<String> listTexts(StickyListHeadersListView list)
	{
		List<String> texts = new ArrayList<String>();
		StickyListHeadersAdapter adapter = list.getAdapter();

		for (int i = 0; i < adapter.getCount(); i++)
		{
			if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1))
			{
				collectTexts(adapter.getHeaderView(i, null, list), texts);
			}

			collectTexts(adapter.getView(i, null, list), texts);
		}

		return texts;
	}

	public static void collectTexts(View view, List<String> texts)
	{
		if (view.getVisibility() != View.VISIBLE) return;

		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			texts.add(((TextView) view).getText().toString());
		}

		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
