/*
 * Drives the home screen through MainActivity against the feed replacement: it checks the sticky
 * list's sections in order, the ad placeholder's request and the tracked state, then fires a
 * pull-to-refresh and waits for the list to settle again.
 */
package com.cydevia.collegenetwork.gamedaylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeScreenTest extends AppTest
{
	@Test
	public void homeShowsPromotionEventsByDayAndNewsAndReloadsOnPull() throws Exception
	{
		MainActivity activity = startMainActivity();

		assertEquals("Eagles GameDay Live", activity.getTitle());
		// Each section header appears once before its rows, because listTexts adds a header only
		// where the header id changes.
		assertEquals(List.of("Featured", "Season tickets on sale", "Get yours before the home opener",
				"Friday, December 18", "Women's Golf: vs Winter Invitational", "2nd of 8", "Football: vs Lake College", "W 24-17",
				"Saturday, December 19", "Football: vs Northern Tech", "7:30 PM, Eagle Stadium",
				"News", "Eagles beat Lake College 24-17", "Fri, 18 Dec 2026", "Golf team second at Winter Invitational", "Fri, 18 Dec 2026"),
				listTexts(homeList(activity)));

		// The ad stand-in on phones, asked for the front page; the "/" state is tracked.
		TextView ad = (TextView) ((ViewGroup) activity.findViewById(R.id.layout_ad)).getChildAt(0);
		assertEquals("Ad /gamedaylive/esu/index {page=frontpage}", ad.getText().toString());
		assertTrue(ShadowLog.getLogsForTag("TrackingHelper").stream().anyMatch(log -> log.msg.equals("App state: /")));

		// Pulling to refresh loads all three sources again.
		SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) activity.findViewById(R.id.layout_swipe);
		// The listener is read from the private mListener field, since setRefreshing alone does
		// not call it; a rename in the support library breaks this line.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeLayout)).onRefresh();
		// The spinner turns on within onRefresh itself; the wait then lasts until the reload turns
		// it off.
		assertTrue(swipeLayout.isRefreshing());
		waitUntil(() -> !swipeLayout.isRefreshing());
		// The same 16 texts as before show that the refresh replaced the rows rather than
		// appending to them.
		assertEquals(16, listTexts(homeList(activity)).size());
	}
}
