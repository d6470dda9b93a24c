/*
 * Helpers for MainActivity's screens that read the activity's metadata, title and loading
 * indicator; each needs the fragment attached to that activity.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cydevia.collegenetwork.gamedaylive.MainActivity;
import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;

/**
 * A screen of MainActivity.
 */
public class BaseFragment extends Fragment
{
	public SchoolMetadata getSchoolMetadata()
	{
		// The cast fails under any other activity; the value is null until MainActivity's metadata
		// request succeeds.
		return ((MainActivity) getActivity()).getSchoolMetadata();
	}

	public void setTitle(String title)
	{
		getActivity().setTitle(title);
	}

	public boolean isTablet()
	{
		// A smallest width of 600dp or more counts as a tablet.
		return getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public void showLoading()
	{
		getActivity().findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
	}

	public void hideLoading()
	{
		getActivity().findViewById(R.id.progress_loading).setVisibility(View.GONE);
	}
}
