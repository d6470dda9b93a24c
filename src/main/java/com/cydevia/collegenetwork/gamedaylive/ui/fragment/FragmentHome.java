/*
 * Shows a school's home screen: a sticky-header list that combines one promotion, the school's
 * news and a date lookup of its sports events, with a pull-to-refresh spinner and, on phones only,
 * a banner ad. Dependencies are injected in onCreate and the views are wired in onViewCreated.
 * Each onStart and each swipe then calls loadData, which fires three service requests. Every
 * success callback stores its result in a field and counts down a shared latch, and only the
 * callback that brings the count to zero hands those fields to the adapter. The ad view is created
 * only when isTablet() is false, so every later ad call repeats that check.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cydevia.collegenetwork.gamedaylive.GameDayLiveApplication;
import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.NewsItem;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolPromotion;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.service.NewsService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.ScoreboardService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.SportingEventDateLookup;
import com.cydevia.collegenetwork.gamedaylive.ui.adapter.HomeListAdapter;
import com.cydevia.collegenetwork.gamedaylive.ui.util.AdUtils;
import com.cydevia.collegenetwork.gamedaylive.ui.util.NavigationManager;
import com.cydevia.collegenetwork.gamedaylive.ui.util.SchoolPromotionsLookup;
import com.cydevia.collegenetwork.gamedaylive.ui.util.SportsEventCache;
import com.cydevia.collegenetwork.util.TrackingHelper;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentHome extends BaseFragment
{
	/**
	 * These are filled by the application's injector in onCreate, so they are still null before
	 * that call.
	 */
	@Inject NewsService m_newsService;
	@Inject SchoolService m_schoolService;
    @Inject ScoreboardService m_scoreboardService;
    @Inject NavigationManager m_navigationManager;
    @Inject SportsEventCache m_sportsEventCache;
    @Inject SchoolPromotionsLookup m_schoolPromotionsLookup;

	private SwipeRefreshLayout m_swipeLayout;
	private StickyListHeadersListView m_listView;
	private HomeListAdapter m_homeListAdapter;

	private ViewGroup m_adLayout;
	private PublisherAdView m_indexAdView;

	private String m_schoolCode;
	private SchoolPromotion m_promotion;
	private List<NewsItem> m_newsItems;
	private SportingEventDateLookup m_sportingEventDateLookup;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Injection has to happen here, because onViewCreated and onStart read the injected
		// services and caches.
		GameDayLiveApplication.get(getActivity()).inject(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_home, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// When no metadata is available, the title is left unchanged.
		SchoolMetadata schoolMetadata = getSchoolMetadata();
		if (schoolMetadata != null)
		{
			setTitle(schoolMetadata.title_live);
		}

		m_swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe);
		m_listView = (StickyListHeadersListView) view.findViewById(R.id.list_home);
		m_adLayout = (ViewGroup) view.findViewById(R.id.layout_ad);

		m_swipeLayout.setColorScheme(R.color.red, R.color.green_peas, R.color.aqua, R.color.orange);
		m_listView.getWrappedList().setDividerHeight(0);

		m_homeListAdapter = new HomeListAdapter(getActivity());
		m_listView.setAdapter(m_homeListAdapter);

		// The school code is read once per view creation and reused by the ad view and by every
		// request in loadData.
		m_schoolCode = GameDayLiveApplication.get(getActivity()).getSchoolCode();

		// On tablets no ad view is made, so m_indexAdView stays null and the ad layout stays
		// empty.
		if (!isTablet())
		{
			m_indexAdView = AdUtils.getIndexAdView(getActivity(), m_schoolCode);
			m_adLayout.addView(m_indexAdView);
		}

		m_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh()
			{
				loadData();
			}
		});

		m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Pull-to-refresh is only allowed while the list is scrolled to the very top
				View v = m_listView.getListChildAt(0);
				// An empty list has no first child, which counts as being at the top. For example,
				// firstVisibleItem 0 with a top of -12 means the first row is partly scrolled off,
				// so refresh is disabled.
				int topRowVerticalPosition = (v == null) ? 0 : v.getTop();
				if (firstVisibleItem == 0 && topRowVerticalPosition == 0)
					m_swipeLayout.setEnabled(true);
				else
					m_swipeLayout.setEnabled(false);
			}
		});
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Data is fetched again on every start, so returning to this screen refreshes it.
		loadData();

		if (!isTablet())
		{
			// The ad is requested under the "frontpage" key each time the fragment starts.
			m_indexAdView.loadAd(AdUtils.getAdRequest("frontpage", getActivity()));
		}

		TrackingHelper.trackCustomAppState("/");
	}

	@Override
	public void onPause()
	{
		if (!isTablet())
			m_indexAdView.pause();

		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (!isTablet())
			m_indexAdView.resume();
	}

	@Override
	public void onDestroy()
	{
        // The null check also covers a destroy that comes before onViewCreated ever ran.
        if (!isTablet() && m_indexAdView != null)
			m_indexAdView.destroy();
		
		super.onDestroy();
	}

    /**
     * Each call builds a new latch and runnable, so overlapping calls count separately but write
     * the same shared fields.
     */
    public void loadData()
	{
		// Three requests run in parallel; the list is filled once all have completed
		final CountDownLatch latch = new CountDownLatch(3);

		showLoading();
		// The spinner is turned on here even when the call did not come from a swipe.
		m_swipeLayout.setRefreshing(true);

		final Runnable runnable = new Runnable() {
			@Override
			public void run()
			{
				// The callback that brings the count to zero fills the adapter, hides loading and
				// stops the spinner, unless the screen was left first. The check runs under the lock
				// of this one shared runnable.
				latch.countDown();
				synchronized (this)
				{
					if (latch.getCount() == 0 && getActivity() != null)
					{
						// On tablets a null lookup is passed, so the adapter gets no event-date
						// data.
						m_homeListAdapter.setData(m_promotion, m_newsItems, isTablet() ? null : m_sportingEventDateLookup);
						hideLoading();
						m_swipeLayout.setRefreshing(false);
					}
				}
			}
		};

		m_schoolService.getPromotedContent(m_schoolCode, new SuccessCallback<List<SchoolPromotion>>()
		{
			@Override
			protected void success(List<SchoolPromotion> schoolPromotions)
			{
				m_schoolPromotionsLookup.populate(schoolPromotions);
				// The "index" entry is the promotion chosen for this home screen.
				m_promotion = m_schoolPromotionsLookup.get("index");

				runnable.run();
			}
		});
		
		m_scoreboardService.getScoreboard(m_schoolCode, new SuccessCallback<List<SportsEvent>>()
		{
			@Override
			protected void success(List<SportsEvent> sportsEvents)
			{
                for (SportsEvent sportsEvent: sportsEvents) {
                    // Each event is cached under its id before the date lookup is built from the
                    // same list.
                    m_sportsEventCache.put(sportsEvent.getId(), sportsEvent);
                }

				m_sportingEventDateLookup = new SportingEventDateLookup(sportsEvents);
				runnable.run();
			}
		});
		
		m_newsService.getNewsForSchool(m_schoolCode, new SuccessCallback<List<NewsItem>>()
		{	
			@Override
			protected void success(List<NewsItem> newsItems)
			{
				m_newsItems = newsItems;
				runnable.run();
			}
		});
	}
}
