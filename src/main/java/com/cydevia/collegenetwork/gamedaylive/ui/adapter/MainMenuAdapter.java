/*
 * Feeds an expandable list in which each MainMenuSection becomes a group row showing its name and
 * an optional icon, and the section's items become its child rows. Child rows use one of three
 * layouts chosen by the item's class (Sport, SportFacilities, SportFacilities.FacilityInfo).
 * getChildType reports the same split, so a recycled view is only handed back to a row of the same
 * kind. Every row stores its backing object as the view's tag. setMenuSections swaps the whole
 * section list and refreshes the list.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportFacilities;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends BaseExpandableListAdapter
{
	private final LayoutInflater m_layoutInflater;
	/**
	 * Groups appear in the order of this list; getChildrenCount counts a section whose items is
	 * null as having no children.
	 */
	List<MainMenuSection> m_menuSections;
	Context m_context;

	public MainMenuAdapter(Context context, List<MainMenuSection> menuSections)
	{
		this.m_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.m_menuSections = menuSections;
		this.m_context = context;
	}

	public void setMenuSections(List<MainMenuSection> menuSections)
	{
		this.m_menuSections = menuSections;
		this.notifyDataSetChanged();
	}

	/**
	 * With the three-argument constructor, drawableId stays null and the group row shows no icon.
	 */
	public static class MainMenuSection<T>
	{
		String name;
		/**
		 * Payload for the section; getGroupView puts it on the group row as its tag.
		 */
		Object groupItem;
		/**
		 * Boxed so that null can mean no icon; the four-argument constructor always sets it.
		 */
		Integer drawableId;
		List<T> items = new ArrayList<T>();

		public MainMenuSection(String name, Object groupItem, int drawableId, List<T> items)
		{
			this.name = name;
			this.groupItem = groupItem;
			this.drawableId = drawableId;
			this.items = items;
		}

		public MainMenuSection(String name, Object groupItem, List<T> items)
		{
			this.name = name;
			this.groupItem = groupItem;
			this.items = items;
		}
	}

	@Override
	public int getGroupCount()
	{
		return m_menuSections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return m_menuSections.get(groupPosition).items == null ? 0 : m_menuSections.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return m_menuSections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return m_menuSections != null
				&& m_menuSections.get(groupPosition) != null
				&& m_menuSections.get(groupPosition).items != null ? m_menuSections.get(groupPosition).items.get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Packs both positions into one id, e.g. group 2, child 5 gives 2005; ids stay distinct
		// only while every group has fewer than 1000 children.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public int getChildTypeCount()
	{
		// Must cover every value getChildType can return: 0, 1 and 2.
		return 3;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition)
	{
		Object child = getChild(groupPosition, childPosition);

		// SportFacilities maps to 1 and FacilityInfo to 2, while Sport and any other class map to
		// 0. This matches the three layouts inflated in getChildView, so a recycled convertView
		// already holds the views its row needs.
		return child instanceof SportFacilities ? 1 :
				child instanceof SportFacilities.FacilityInfo ? 2 : 0;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View v = convertView;

		if (v == null)
		{
			v = m_layoutInflater.inflate(R.layout.menu_group_row, parent, false);
		}

		TextView text = (TextView) v.findViewById(R.id.txt_menu_group);
		ImageView icon = (ImageView) v.findViewById(R.id.img_menu_icon);
		MainMenuSection group = (MainMenuSection) getGroup(groupPosition);

		text.setText(group.name);
		// A resource id of 0 clears any icon a recycled row still shows.
		icon.setImageResource(group.drawableId == null ? 0 : group.drawableId);
		v.setTag(group.groupItem);

		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View v = convertView;
		Object childItem = getChild(groupPosition, childPosition);

		// Inflates only when no view is recycled; the type split from getChildType means a
		// recycled view already has the layout this item needs.
		if (v == null)
		{
			if (childItem instanceof Sport)
			{
				v = m_layoutInflater.inflate(R.layout.menu_sport_row, parent, false);
			}
			else if (childItem instanceof SportFacilities)
			{
				v = m_layoutInflater.inflate(R.layout.menu_sport_facility_row, parent, false);
			}
			else if (childItem instanceof SportFacilities.FacilityInfo)
			{
				v = m_layoutInflater.inflate(R.layout.menu_venue_row, parent, false);
			}
		}

		// Binding runs apart from inflation, so new and recycled rows are filled the same way, and
		// the item becomes the row's tag.
		if (childItem instanceof Sport)
		{
			TextView text = (TextView) v.findViewById(R.id.txt_sport);
			Sport sport = (Sport) childItem;

			text.setText(sport.name);
			v.setTag(sport);
		}
		else if (childItem instanceof SportFacilities)
		{
			TextView text = (TextView) v.findViewById(R.id.txt_facility_sport);
			SportFacilities sportFacilities = (SportFacilities) childItem;

			text.setText(sportFacilities.SportName);
			v.setTag(sportFacilities);
		}
		else if (childItem instanceof SportFacilities.FacilityInfo)
		{
			TextView text = (TextView) v.findViewById(R.id.txt_venue_name);
			SportFacilities.FacilityInfo venue = (SportFacilities.FacilityInfo) childItem;

			text.setText(venue.Name);
			v.setTag(venue);
		}

		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
