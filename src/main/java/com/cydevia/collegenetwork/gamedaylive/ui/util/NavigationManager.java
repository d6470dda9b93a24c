/*
 * Singleton that turns menu choices and roster taps into screens in the activity it was last
 * given. MainActivity must call setActivity before any navigation, since every path uses that
 * activity for the school code, for fragment transactions or for dialogs. navigate switches on the
 * Section and casts the child to what that section's menu holds. showBio builds the bio URL from
 * the school code and the roster id.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cydevia.collegenetwork.gamedaylive.GameDayLiveApplication;
import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.RosterEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportFacilities;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.cydevia.collegenetwork.gamedaylive.ui.adapter.SportNotificationSettingsAdapter;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentBioDialog;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentHome;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentMediaList;
import com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentRoster;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the screens of the menu's sections and of the roster's rows in the current activity.
 */
@Singleton
public class NavigationManager
{
	/**
	 * The menu's sections, in menu order. Each is the groupItem of its section.
	 */
	public enum Section
	{
		/**
		 * MainActivity builds the menu by iterating these and maps group positions back by index,
		 * so the order here is the menu order.
		 */
		Home, Rosters, Media, Notifications, Facilities
	}

	/**
	 * Replaced by each setActivity; as a singleton field it keeps the last activity given.
	 */
	private FragmentActivity m_activity;

	@Inject
	public NavigationManager()
	{
	}

	public void setActivity(FragmentActivity activity)
	{
		m_activity = activity;
	}

	/**
	 * Acts on a menu item: the section's groupItem, and the child that was tapped (null for a
	 * section without children).
	 */
	public void navigate(Object groupItem, Object child)
	{
		String schoolCode = GameDayLiveApplication.get(m_activity).getSchoolCode();

		// The cast fails for anything but a Section, so group tags must be Section values.
		switch ((Section) groupItem)
		{
			case Home:
				// Home ignores the child, which is null for it.
				showFragment(new FragmentHome());
				break;
			case Rosters:
				// Roster and media screens take the sport code, so the child must be a Sport.
				showFragment(FragmentRoster.newInstance(((Sport) child).code));
				break;
			case Media:
				showFragment(FragmentMediaList.newInstance(schoolCode, ((Sport) child).code));
				break;
			case Notifications:
				Sport sport = (Sport) child;
				// Shown as a dialog rather than a fragment; the dialog itself is given no row
				// click listener.
				new AlertDialog.Builder(m_activity)
						.setTitle(sport.name)
						.setAdapter(new SportNotificationSettingsAdapter(m_activity, sport.code), null)
						.show();
				break;
			case Facilities:
				// A sport's facilities row only heads its venues.
				if (child instanceof SportFacilities.FacilityInfo)
				{
					SportFacilities.FacilityInfo venue = (SportFacilities.FacilityInfo) child;
					// A non-empty link wins; otherwise the address becomes a geo query. Example:
					// "1 Main St" gives "geo:0,0?q=1%20Main%20St".
					String uri = StringUtils.isNotEmpty(venue.Link) ? venue.Link : "geo:0,0?q=" + Uri.encode(venue.Address);
					// If no installed app can view the URI, startActivity throws
					// ActivityNotFoundException.
					m_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
				}
				break;
		}
	}

	public void showBio(RosterEntry rosterEntry)
	{
		String schoolCode = GameDayLiveApplication.get(m_activity).getSchoolCode();
		// The dialog is added under the tag "bio"; its URL has the form that
		// SchoolService.getBioEntry later splits.
		FragmentBioDialog.newInstance(SchoolService.getBioUrl(schoolCode, rosterEntry.id)).show(m_activity.getSupportFragmentManager(), "bio");
	}

	private void showFragment(Fragment fragment)
	{
		// Replaces whatever is in content_frame without adding to the back stack, so Back leaves
		// the activity rather than returning to the previous screen.
		m_activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
