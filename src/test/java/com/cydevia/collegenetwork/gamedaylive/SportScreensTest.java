/*
 * Exercises the drawer menu and the screens behind it through a running MainActivity. clickMenu
 * expands a group and clicks a child as the ExpandableListView would, content digs out the
 * fragment view now in the frame, and showRoster and showBio run the looper until the new screen
 * or dialog has its data. The tests compare flattened texts of menus, rosters, bios and media
 * lists, follow notification switches into the installation kept by the feed replacement, check
 * venue intents and leave screens before their data arrives.
 */
package com.cydevia.collegenetwork.gamedaylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The drawer menu and the screens of its sections, through MainActivity.
 */
public class SportScreensTest extends AppTest
{
	/**
	 * Group indexes of the drawer menu, Home being 0, and child indexes of the sports inside
	 * Rosters, Media and Notifications, in the order the menu test expects.
	 */
	private static final int ROSTERS = 1, MEDIA = 2, NOTIFICATIONS = 3, FACILITIES = 4;
	private static final int FOOTBALL = 0, GOLF = 1, TRACK = 2;

	private static void clickMenu(MainActivity activity, int group, int child)
	{
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.list_menu);
		// Expanding comes first because only the children of an expanded group have a flat list
		// position to click.
		menu.expandGroup(group);
		// Built fresh from the adapter, so no layout pass is needed; it is only handed on as the
		// clicked view.
		View childView = menu.getExpandableListAdapter().getChildView(group, child, false, null, menu);
		// ExpandableListView maps the flat index back to the group and child before calling its
		// child click listener.
		menu.performItemClick(childView, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	// The shown fragment's view, inside the frame that the support library wraps it in.
	private static View content(MainActivity activity)
	{
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0)).getChildAt(0);
	}

	private static StickyListHeadersListView showRoster(MainActivity activity, int sport) throws InterruptedException
	{
		// The old screen is kept so the wait can tell the new roster from it by identity, not by
		// content.
		View shown = content(activity);
		clickMenu(activity, ROSTERS, sport);
		// The cast is reached only once the view has changed, and the count check waits until the
		// roster feed has filled the adapter.
		waitUntil(() -> content(activity) != shown && ((StickyListHeadersListView) content(activity)).getAdapter().getCount() > 0);
		return (StickyListHeadersListView) content(activity);
	}

	private static List<String> showBio(MainActivity activity, StickyListHeadersListView roster, int position) throws InterruptedException
	{
		// The click goes to the wrapped ListView, whose positions count rows only: in football 1
		// is Jake Smith and 3 is Tom Miller, the first coach.
		roster.getWrappedList().performItemClick(null, position, 0);
		// The dialog's view exists only once its fragment transaction has run, hence the first
		// wait; the second lasts until the progress bar is gone and the bio is filled.
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("bio") != null);
		DialogFragment bio = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bio");
		waitUntil(() -> bio.getView().findViewById(R.id.dialogProgressBar).getVisibility() == View.GONE);

		// The expected border colour is what getGradientDarkColor gives for "0B2A6B" in
		// DomainRulesTest.
		assertEquals(0xFF0B2A6B, ((ColorDrawable) bio.getView().findViewById(R.id.view_border).getBackground()).getColor());
		List<String> texts = new ArrayList<String>();
		collectTexts(bio.getView(), texts);
		bio.dismiss();
		// Waiting for the tag to vanish lets the next showBio find its own dialog instead of this
		// one.
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("bio") == null);
		return texts;
	}

	@Test
	public void menuListsSectionsWithTheFeedsSportsAndVenues() throws Exception
	{
		MainActivity activity = startMainActivity();
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.list_menu);
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		List<String> texts = new ArrayList<String>();

		for (int group = 0; group < adapter.getGroupCount(); group++)
		{
			View groupView = adapter.getGroupView(group, false, null, menu);
			// Every group view is expected to show no icon drawable; its text and then its
			// children's texts are gathered in menu order.
			assertNull(((ImageView) groupView.findViewById(R.id.img_menu_icon)).getDrawable());
			collectTexts(groupView, texts);

			for (int child = 0; child < adapter.getChildrenCount(group); child++)
			{
				collectTexts(adapter.getChildView(group, child, false, null, menu), texts);
			}
		}

		assertEquals(List.of("Home", "Rosters", "Football", "Women's Golf", "Track & Field", "Media", "Football", "Women's Golf", "Track & Field",
				"Notifications", "Football", "Women's Golf", "Track & Field", "Facilities", "Football", "Eagle Stadium", "Golf", "Eagle Links"), texts);

		// The action bar's home button opens the drawer; it slides in as its frames are drawn.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.layout_drawer);
		waitUntil(() -> {
			// Each poll steps the drawer's settling slide through computeScroll, in place of the
			// drawing that would call it, until the drawer counts as open.
			drawer.computeScroll();
			return drawer.isDrawerOpen(menu);
		});
	}

	@Test
	public void rosterListsPlayersByLastNameThenCoachesWithTheSportsColumns() throws Exception
	{
		MainActivity activity = startMainActivity();

		// Football has a number column and players ordered Adams, Smith, Young; coaches follow in
		// their own section with Miller before Brown, so they are not ordered by last name.
		assertEquals(List.of("Roster", "#", "Name", "Position", "7", "Leo Adams", "Wide Receiver", "12", "Jake Smith", "Quarterback", "44", "Max Young", "Linebacker",
				"Coaches", "Name", "Position", "Tom Miller", "Head Coach", "Dan Brown", "Offensive Coordinator"), listTexts(showRoster(activity, FOOTBALL)));
		// Golf shows neither numbers nor a position column, only names; track titles its second
		// player column Event and fills it per player.
		assertEquals(List.of("Roster", "Name", "Amy Clark", "Beth Wells", "Coaches", "Name", "Position", "Sue Park", "Head Coach"),
				listTexts(showRoster(activity, GOLF)));
		assertEquals(List.of("Roster", "Name", "Event", "Ian Hale", "Hurdles", "Kim Ross", "Sprints", "Coaches", "Name", "Position", "Ray Ford", "Head Coach", "Ann Lee", "Trainer"),
				listTexts(showRoster(activity, TRACK)));
	}

	@Test
	public void bioDialogShowsAPlayersOrCoachsBio() throws Exception
	{
		MainActivity activity = startMainActivity();
		StickyListHeadersListView football = showRoster(activity, FOOTBALL);

		// The coach's bio yields only title and position, since collectTexts skips hidden views
		// and empty texts.
		assertEquals(List.of("#12 Jake Smith", "Quarterback", "Class: Senior", "Home Town: Eastville, NY", "High School: Eastville High", "Height / Weight: 6-2 / 210"),
				showBio(activity, football, 1));
		assertEquals(List.of("Tom Miller", "Head Coach"), showBio(activity, football, 3));
		// A female player's weight is not shown.
		assertEquals("Height: 5-6", showBio(activity, showRoster(activity, GOLF), 0).get(4));
	}

	@Test
	public void notificationSwitchesKeepTheSportInTheInstallation() throws Exception
	{
		MainActivity activity = startMainActivity();
		clickMenu(activity, NOTIFICATIONS, FOOTBALL);
		// Notification settings open as an AlertDialog holding a list, whose row 0 is Event Start.
		ListView settings = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		View eventStart = settings.getAdapter().getView(0, null, settings);
		assertEquals("Event Start", ((TextView) eventStart.findViewById(R.id.txt_notification)).getText().toString());

		Switch eventStartSwitch = (Switch) eventStart.findViewById(R.id.switch_notification);
		eventStartSwitch.setChecked(true);
		// Checking the switch adds the sport's code to the installation's eventStart array at
		// once; the save reaches the server later, hence the wait below.
		assertEquals("m-football", ParseInstallation.getCurrentInstallation().getJSONArray("eventStart").get(0));
		// The server keeps each field as raw JSON text, so the array is matched as the string
		// ["m-football"]; unchecking leaves "[]" rather than removing the key.
		waitUntil(() -> s_feedServer.getInstallations().values().stream().anyMatch(fields -> "[\"m-football\"]".equals(fields.get("eventStart"))));

		eventStartSwitch.setChecked(false);
		waitUntil(() -> s_feedServer.getInstallations().values().stream().anyMatch(fields -> "[]".equals(fields.get("eventStart"))));
	}

	@Test
	public void venueOpensItsAddressOrLink() throws Exception
	{
		MainActivity activity = startMainActivity();

		// Facilities children alternate sport and venue, 0 Football, 1 Eagle Stadium, 2 Golf, 3
		// Eagle Links, so 1 and 3 are the venues.
		clickMenu(activity, FACILITIES, 1);
		Intent address = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, address.getAction());
		// The address is URL-encoded into a geo: query at 0,0, so spaces become %20 and the comma
		// %2C.
		assertEquals("geo:0,0?q=100%20Stadium%20Drive%2C%20Eastville", address.getDataString());

		clickMenu(activity, FACILITIES, 3);
		// Eagle Links opens its web link instead of a map query.
		assertEquals("https://www.example.edu/eagle-links", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void mediaListShowsTheSportsMediaWithoutARepeatedSubtitle() throws Exception
	{
		MainActivity activity = startMainActivity();
		clickMenu(activity, MEDIA, FOOTBALL);
		// The instanceof check skips the home screen still in the frame, since the sticky list is
		// not a ListView; the adapter is set once the media data has arrived.
		waitUntil(() -> content(activity) instanceof ListView && ((ListView) content(activity)).getAdapter() != null);
		ListView media = (ListView) content(activity);
		List<String> texts = new ArrayList<String>();

		for (int i = 0; i < media.getAdapter().getCount(); i++)
		{
			collectTexts(media.getAdapter().getView(i, null, media), texts);
		}

		// Only visible non-empty texts count, so a subtitle that is hidden or empty adds nothing
		// to this list.
		assertEquals(List.of("Eagles vs Lake College", "Full game replay", "Coach Miller Press Conference"), texts);
	}

	@Test
	public void screensLeftBeforeTheirDataArrivesLetTheAppGoOn() throws Exception
	{
		// Built without startMainActivity so nothing waits for home's data; only the menu adapter,
		// which clickMenu needs, is awaited.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ((ExpandableListView) activity.findViewById(R.id.list_menu)).getExpandableListAdapter() != null);

		// Home, then the media list, then a roster start loading and are each left at once.
		for (int section : new int[] { MEDIA, ROSTERS })
		{
			// Running pending transactions before each click puts the previous screen in place, so
			// it is started and then left with its request still open.
			activity.getSupportFragmentManager().executePendingTransactions();
			clickMenu(activity, section, FOOTBALL);
		}

		// This puts the football roster in place before golf replaces it; showRoster then has to
		// complete while the abandoned screens' responses arrive, and any exception a late
		// callback throws on the main looper fails the test.
		activity.getSupportFragmentManager().executePendingTransactions();
		// Their late responses arrive while the next roster loads.
		showRoster(activity, GOLF);
	}
}
