/*
 * Built with a sport code in its arguments, it injects its services on create. On each view
 * creation it makes a fresh adapter and list, requests that sport's roster, and fills the adapter
 * when it arrives. The loading indicator shows from the request until success; failures are only
 * logged, so it stays shown if the request fails. Row taps go to NavigationManager, which opens
 * the bio dialog.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cydevia.collegenetwork.gamedaylive.GameDayLiveApplication;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.RosterEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRoster;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.ui.adapter.RosterListAdapter;
import com.cydevia.collegenetwork.gamedaylive.ui.util.NavigationManager;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * One sport's roster; tapping a row shows that player's or coach's bio.
 */
public class FragmentRoster extends BaseFragment
{
	private static final String ARG_SPORT = "sport";

	@Inject SchoolService m_schoolService;
	@Inject NavigationManager m_navigationManager;

	public static FragmentRoster newInstance(String sport)
	{
		FragmentRoster fragment = new FragmentRoster();
		Bundle args = new Bundle();
		// Kept in the arguments so the code survives the fragment being recreated by the system.
		args.putString(ARG_SPORT, sport);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which uses the injected services.
		GameDayLiveApplication.get(getActivity()).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String sport = getArguments().getString(ARG_SPORT);
		// A new adapter for each view, so coming back to the screen fetches the roster again.
		final RosterListAdapter rosterListAdapter = new RosterListAdapter(getActivity(), sport);
		StickyListHeadersListView listView = new StickyListHeadersListView(getActivity());

		listView.setAdapter(rosterListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The cast requires RosterListAdapter's getItem to return a RosterEntry for every
				// row.
				m_navigationManager.showBio((RosterEntry) rosterListAdapter.getItem(position));
			}
		});

		showLoading();
		m_schoolService.getRoster(GameDayLiveApplication.get(getActivity()).getSchoolCode(), sport, new SuccessCallback<SportRoster>()
		{
			@Override
			protected void success(SportRoster sportRoster)
			{
				// The screen may have been left before the roster arrived.
				if (getActivity() == null) return;

				// hideLoading needs the activity, which is why the check above comes first.
				rosterListAdapter.setSportRoster(sportRoster);
				hideLoading();
			}
		});

		return listView;
	}
}
