/*
 * Flattens a team roster into one sticky-header list with two sections, players first and coaches
 * second. setSportRoster rebuilds both sections from the roster's lookup maps and reads the
 * per-sport display flags. getCount, getItem and getSectionForPosition then map a flat list
 * position onto a section by subtracting section sizes in order. getHeaderId gives each section
 * its own header. getHeaderView builds the column titles from the same flags that getView uses to
 * show or hide the jersey number.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.GameDayLiveApplication;
import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.RosterEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRoster;
import com.cydevia.collegenetwork.gamedaylive.ui.util.NavigationManager;
import com.cydevia.collegenetwork.gamedaylive.ui.view.RosterItemView;
import com.cydevia.collegenetwork.gamedaylive.ui.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RosterListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	/**
	 * Holds the Player section first and the Coaches section second; every flat-position method
	 * walks it in that order.
	 */
	List<RosterSection> m_rosterSectionList = new ArrayList<>();
	Context m_context;
	@Inject
	NavigationManager m_navigationManager;
	private final LayoutInflater m_layoutInflater;
	private SportRoster m_sportRoster;
	/**
	 * Starts true and is updated only when a non-null roster is set, so all three flags keep their
	 * last values after setSportRoster(null).
	 */
	private boolean m_shouldShowNumber = true;
	private boolean m_shouldShowPosition;
	private boolean m_shouldChangePositionToEvent;
	private int m_liveGameHeight;
	private String m_sportCode;

	public RosterListAdapter(Context context, String sportCode)
	{
		m_context = context;
		m_sportCode = sportCode;
		m_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_liveGameHeight = m_context.getResources().getDimensionPixelSize(R.dimen.height_tile_wide);
		m_rosterSectionList = new ArrayList<>();
		// Fills the @Inject-marked field m_navigationManager through the application object.
		GameDayLiveApplication.get(m_context).inject(this);
	}

	public void setSportRoster(SportRoster sportRoster)
	{
		m_sportRoster = sportRoster;
		rebuildSectionList();
	}

	private void rebuildSectionList()
	{
		// Cleared before anything else, so a null roster leaves the list empty and getCount
		// returns 0.
		m_rosterSectionList.clear();

		if (m_sportRoster != null)
		{
			m_shouldShowNumber = !m_sportRoster.shouldHideNumbers(m_sportCode);
			m_shouldShowPosition = !m_sportRoster.shouldHidePositionAndEvent(m_sportCode);
			m_shouldChangePositionToEvent = m_sportRoster.shouldChangePostionToEvent(m_sportCode);

			// Build section for players
			Map<String, List<String>> jerseyLookup = m_sportRoster.players.get("jersey_number");

			List<RosterEntry> players = new ArrayList<>();

			// jersey_number maps each jersey to the roster ids listed under it; each id is looked
			// up in all, so an id listed under two jerseys is added twice.
			for (Map.Entry<String, List<String>> entry : jerseyLookup.entrySet())
			{
				for (String rosterId : entry.getValue())
				{
					RosterEntry rosterEntry = m_sportRoster.all.get(rosterId);

					// Writes the lookup key into the entry held in all and marks it as a player;
					// getView reads that mark to decide whether to show the number.
					rosterEntry.id = rosterId;
					rosterEntry.setPlayer(true);
					players.add(rosterEntry);
				}
			}

			// Orders players by last_name with String.compareTo, which is case-sensitive, so "Zed"
			// sorts before "de".
			Collections.sort(players, new Comparator<RosterEntry>()
			{
				@Override
				public int compare(RosterEntry lhs, RosterEntry rhs)
				{
					return lhs.last_name.compareTo(rhs.last_name);
				}
			});

			m_rosterSectionList.add(new RosterSection(RosterSectionType.Player, players, "Roster"));

			// Build section for coaches
			List<RosterEntry> coaches = new ArrayList<>();

			// Coaches keep this fixed role order, head coach first, and are not sorted; a role key
			// that is missing yields null, which buildCoachesList skips.
			buildCoachesList(coaches, m_sportRoster.non_players.get("head_coach"));
			buildCoachesList(coaches, m_sportRoster.non_players.get("asst_coach_lev1"));
			buildCoachesList(coaches, m_sportRoster.non_players.get("asst_coach_lev2"));
			buildCoachesList(coaches, m_sportRoster.non_players.get("asst_coach_lev3"));
			buildCoachesList(coaches, m_sportRoster.non_players.get("other"));

			m_rosterSectionList.add(new RosterSection(RosterSectionType.Coaches, coaches, "Coaches"));
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Appends the entries for coachIds in the given order and marks each as a non-player. It runs
	 * after the player loop, so an id found in both sections ends up marked as a non-player on the
	 * one shared entry.
	 */
	private void buildCoachesList(List<RosterEntry> nonPlayers, List<String> coachIds)
	{
		if (coachIds != null)
		{
			for (String rosterId : coachIds)
			{
				RosterEntry rosterEntry = m_sportRoster.all.get(rosterId);

				rosterEntry.id = rosterId;
				rosterEntry.setPlayer(false);
				nonPlayers.add(rosterEntry);
			}
		}
	}

	@Override
	public int getCount()
	{
		int count = 0;

		for (RosterSection rosterSection : m_rosterSectionList)
		{
			count += rosterSection.m_rosterEntries.size();
		}

		return count;
	}

	/**
	 * Example: with 20 players and 5 coaches, position 22 is not below 20, leaving 2, which is
	 * below 5, so Coaches is returned. Positions at or past the total return null.
	 */
	public RosterSection getSectionForPosition(int position)
	{
		int tmpPosition = position;

		for (RosterSection rosterSection : m_rosterSectionList)
		{
			int sectionSize = rosterSection.m_rosterEntries.size();

			if (tmpPosition < sectionSize) return rosterSection;

			tmpPosition -= sectionSize;
		}

		return null;
	}

	@Override
	public Object getItem(int position)
	{
		// Walks the sections the same way as getSectionForPosition and returns the entry at the
		// leftover offset, e.g. position 22 above gives coaches index 2.
		int tmpPosition = position;

		for (RosterSection rosterSection : m_rosterSectionList)
		{
			int sectionSize = rosterSection.m_rosterEntries.size();

			if (tmpPosition < sectionSize) return rosterSection.m_rosterEntries.get(tmpPosition);

			tmpPosition -= sectionSize;
		}

		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		Object item = getItem(position);

		if (item instanceof RosterEntry)
		{
			RosterEntry rosterEntry = (RosterEntry) item;

			RosterItemView rosterItemView = (RosterItemView) v;

			if (rosterItemView == null)
			{
				rosterItemView = new RosterItemView(m_context);
				v = rosterItemView;
			}

			// Colours alternate by flat position, so the stripes run on across the boundary
			// between sections.
			rosterItemView.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.light_gray);
			// Coaches never show a number; players follow the per-sport flag.
			rosterItemView.showNumber(rosterEntry.isPlayer() ? m_shouldShowNumber : false);
			rosterItemView.setRosterEntry(rosterEntry);
		}

		return v;
	}

	class HeaderViewHolder
	{
		TextView text;
		LinearLayout columnHeader;
	}

	@Override
	public long getHeaderId(int position)
	{
		// Ordinal 0 for players and 1 for coaches, so the sticky header changes exactly where the
		// coach section starts.
		return getSectionForPosition(position).m_rosterSectionType.ordinal();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		HeaderViewHolder holder;

		// The holder caches both views on the header's tag so that recycled headers skip the
		// lookups.
		if (convertView == null)
		{
			holder = new HeaderViewHolder();
			convertView = m_layoutInflater.inflate(R.layout.header_roster_list, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.txt_list_header);
			holder.columnHeader = (LinearLayout) convertView.findViewById(R.id.layout_list_column_header);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HeaderViewHolder) convertView.getTag();
		}

		RosterSection section = getSectionForPosition(position);

		holder.text.setText(section.m_title);

		// A recycled header still holds its previous columns, so they are removed before the new
		// ones are added.
		holder.columnHeader.removeAllViews();

		if (m_shouldShowNumber && section.m_rosterSectionType == RosterSectionType.Player)
		{
			TypefaceTextView numberHeader = new TypefaceTextView(m_context);
			numberHeader.setCustomFont(m_context, 0);
			numberHeader.setText("#");
			numberHeader.setGravity(Gravity.CENTER);
			// Width 0 with weights 1 for number, 2 for name and 2 for position splits the row by
			// proportion, 1:2:2 when all three show.
			holder.columnHeader.addView(numberHeader, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		TypefaceTextView nameHeader = new TypefaceTextView(m_context);
		nameHeader.setCustomFont(m_context, 0);
		nameHeader.setText("Name");
		holder.columnHeader.addView(nameHeader, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));

		// The coach section always gets a Position column. Players get it only when the sport does
		// not hide it, and it is titled Event when the sport asks for that.
		if (m_shouldShowPosition || section.m_rosterSectionType == RosterSectionType.Coaches)
		{
			TypefaceTextView positionHeader = new TypefaceTextView(m_context);
			positionHeader.setText(m_shouldChangePositionToEvent && section.m_rosterSectionType == RosterSectionType.Player ? "Event" : "Position");
			positionHeader.setCustomFont(m_context, 0);
			holder.columnHeader.addView(positionHeader, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
		}

		return convertView;
	}

	enum RosterSectionType
	{
		Player, Coaches
	}

	public static class RosterSection
	{
		/**
		 * Not final, unlike the other fields, so setTitle can rename a section after it is built.
		 */
		private String m_title;
		private final RosterSectionType m_rosterSectionType;
		private final List<RosterEntry> m_rosterEntries;

		public RosterSection(RosterSectionType rosterSectionType, List<RosterEntry> rosterEntries, String title)
		{
			m_rosterSectionType = rosterSectionType;
			m_rosterEntries = rosterEntries;
			m_title = title;
		}

		public String getTitle()
		{
			return m_title;
		}

		public void setTitle(String title)
		{
			this.m_title = title;
		}
	}
}
