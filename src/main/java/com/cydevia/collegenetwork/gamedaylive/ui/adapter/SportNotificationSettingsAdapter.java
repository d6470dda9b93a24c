/*
 * Shows one switch per push-notification type for a single sport and keeps the device's Parse
 * installation in step with it. The constructor copies each type's array of subscribed sport names
 * from the installation into m_subscribedSportsByType. getView reads those lists to set each
 * switch. Toggling a switch edits the matching list, writes the whole list back to the
 * installation and saves it in the background.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;
import com.google.common.collect.Lists;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SportNotificationSettingsAdapter extends BaseAdapter
{
	/**
	 * Parallel to NotificationLabels by index, e.g. position 1 is the type finalScore, shown as
	 * Final Result.
	 */
	public final List<String> NotificationTypes = Lists.newArrayList("eventStart", "finalScore", "headline");
	public final List<String> NotificationLabels = Lists.newArrayList("Event Start", "Final Result", "New Headline");

	private final LayoutInflater m_layoutInflater;
	private final Context m_context;
	private final String m_sport;
	private final ParseInstallation m_currentInstallation;

	Map<String, List<String>> m_subscribedSportsByType = new HashMap<String, List<String>>();

	public SportNotificationSettingsAdapter(Context context, String sport)
	{
		this.m_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.m_context = context;
		this.m_sport = sport;
		m_currentInstallation = ParseInstallation.getCurrentInstallation();

		for (String notificationType : NotificationTypes)
		{
			JSONArray jsonArray = m_currentInstallation.getJSONArray(notificationType);

			// A type never saved on the installation starts as an empty list, so getView finds a
			// list for every type.
			if (jsonArray == null) jsonArray = new JSONArray();

			List<String> subscribedSports = new ArrayList<String>();

			for (int i = 0; i < jsonArray.length(); i++)
			{
				try
				{
					subscribedSports.add(jsonArray.getString(i));
				}
				catch (JSONException e)
				{
					// An element that cannot be read as a string is logged and left out, and the
					// rest of the array still loads.
					Log.e("SportNotificationSettingsAdapter", "Error in SportNotificationSettingsAdapter ([context, sport])", e);
				}
			}

			m_subscribedSportsByType.put(notificationType, subscribedSports);
		}
	}

	@Override
	public int getCount()
	{
		return NotificationTypes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return NotificationTypes.get(position);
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

		if (v == null)
		{
			v = m_layoutInflater.inflate(R.layout.setting_notification_row, parent, false);
		}

		TextView text = (TextView) v.findViewById(R.id.txt_notification);
		Switch switchControl = (Switch) v.findViewById(R.id.switch_notification);
		final String notificationType = (String) getItem(position);

		text.setText(NotificationLabels.get(position));
		// Detach the listener of a recycled row so binding does not change another subscription
		switchControl.setOnCheckedChangeListener(null);
		// The sport counts as subscribed to a type when its name is in that type's list.
		switchControl.setChecked(m_subscribedSportsByType.get(notificationType).contains(m_sport));

		switchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				List<String> subscribedSports = m_subscribedSportsByType.get(notificationType);

				if(isChecked)
				{
					// The switch fires this only on a real change of state, so turning it on adds
					// the sport once.
					subscribedSports.add(m_sport);

				}
				else
				{
					subscribedSports.remove(m_sport);
				}

				// Replaces the installation's whole array for this type with the edited list and
				// leaves the other types as they are, then saves without blocking the UI thread.
				m_currentInstallation.put(notificationType, new JSONArray(subscribedSports));
				m_currentInstallation.saveInBackground();
			}
		});

		return v;
	}
}
