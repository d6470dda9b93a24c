/*
 * Registers itself with NavigationManager, wires the drawer's clicks, then fetches metadata,
 * sports and facilities one after another, each request started from the previous one's success.
 * The sport lookup is filled before the facilities request. The menu and the home screen appear
 * only after all three succeed. A failure stops the chain at that step, since SuccessCallback only
 * logs it. Drawer taps go through navigate, which closes the drawer before handing the item to the
 * manager.
 */
package com.cydevia.collegenetwork.gamedaylive;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportFacilities;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;
import com.cydevia.collegenetwork.gamedaylive.lib.service.SuccessCallback;
import com.cydevia.collegenetwork.gamedaylive.lib.util.ICache;
import com.cydevia.collegenetwork.gamedaylive.ui.adapter.MainMenuAdapter;
import com.cydevia.collegenetwork.gamedaylive.ui.util.NavigationManager;
import com.cydevia.collegenetwork.gamedaylive.ui.util.NavigationManager.Section;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the school's metadata, sports and facilities, builds the drawer menu from them, then shows
 * the home screen.
 */
public class MainActivity extends FragmentActivity
{
	/**
	 * Same instance that ScoreboardService reads, since GameDayLiveModule provides it as a
	 * singleton.
	 */
	@Inject SchoolService m_schoolService;
	@Inject NavigationManager m_navigationManager;
	@Inject ICache<String, Sport> m_sportLookup;

	/**
	 * Null until the metadata request succeeds; fragments read it through getSchoolMetadata.
	 */
	private SchoolMetadata m_schoolMetadata;
	private DrawerLayout m_drawerLayout;
	private ExpandableListView m_menuList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must come before setActivity, which is called on the injected manager.
		GameDayLiveApplication.get(this).inject(this);
		// The manager keeps this activity for its later fragment transactions and dialogs.
		m_navigationManager.setActivity(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		m_drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
		m_menuList = (ExpandableListView) findViewById(R.id.list_menu);

		// A section without children acts on its own; the others expand.
		m_menuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Returning false lets the list expand or collapse the group, and the drawer stays
				// open.
				if (parent.getExpandableListAdapter().getChildrenCount(groupPosition) > 0) return false;

				// The group view's tag must hold the Section, because NavigationManager casts
				// groupItem to one.
				navigate(v.getTag(), null);
				return true;
			}
		});

		// Sections are built in the order of Section, so the group position gives the section.
		m_menuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				// The child view's tag is handed on as the item NavigationManager casts: a Sport
				// for sport sections, a facilities entry for Facilities.
				navigate(Section.values()[groupPosition], v.getTag());
				return true;
			}
		});

		final String schoolCode = GameDayLiveApplication.get(this).getSchoolCode();

		m_schoolService.getSchoolMetadata(schoolCode, new SuccessCallback<SchoolMetadata>()
		{
			@Override
			protected void success(SchoolMetadata schoolMetadata)
			{
				m_schoolMetadata = schoolMetadata;

				m_schoolService.getSports(schoolCode, new SuccessCallback<List<Sport>>()
				{
					@Override
					protected void success(final List<Sport> sports)
					{
						for (Sport sport : sports)
						{
							// Keyed by sport code; if two sports share a code, the later one is
							// kept.
							m_sportLookup.put(sport.code, sport);
						}

						m_schoolService.getFacilities(schoolCode, new SuccessCallback<List<SportFacilities>>()
						{
							@Override
							protected void success(List<SportFacilities> facilities)
							{
								// Home is shown only after the menu exists, and by then the
								// metadata is already set.
								buildMenu(sports, facilities);
								navigate(Section.Home, null);
							}
						});
					}
				});
			}
		});
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void buildMenu(List<Sport> sports, List<SportFacilities> facilities)
	{
		// Each sport's facilities are followed by their venues.
		List<Object> venues = new ArrayList<Object>();

		for (SportFacilities sportFacilities : facilities)
		{
			// Example: a facilities entry with two venues adds three items, the entry and then
			// both venues, all of them children of Facilities.
			venues.add(sportFacilities);
			venues.addAll(sportFacilities.m_venues);
		}

		List<MainMenuAdapter.MainMenuSection> sections = new ArrayList<MainMenuAdapter.MainMenuSection>();

		for (Section section : Section.values())
		{
			// Home gets no children, Facilities the flattened venues, and every other section the
			// same sports list, so a new Section value would also get the sports.
			List items = section == Section.Home ? null : section == Section.Facilities ? venues : sports;
			sections.add(new MainMenuAdapter.MainMenuSection(section.name(), section, items));
		}

		m_menuList.setAdapter(new MainMenuAdapter(this, sections));
	}

	private void navigate(Object groupItem, Object child)
	{
		// Both click paths pass through here, so every menu choice also closes the drawer.
		m_drawerLayout.closeDrawers();
		m_navigationManager.navigate(groupItem, child);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The action bar's home button, enabled in onCreate, opens the drawer instead of
		// navigating up.
		if (item.getItemId() == android.R.id.home)
		{
			m_drawerLayout.openDrawer(m_menuList);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public SchoolMetadata getSchoolMetadata()
	{
		return m_schoolMetadata;
	}
}
