/*
 * Builds one roster row as a horizontal LinearLayout of three text columns sized only by weight,
 * and fills them from a RosterEntry.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.RosterEntry;
import com.cydevia.collegenetwork.gamedaylive.ui.widget.TypefaceTextView;

/**
 * One roster row: number, name and position, in the header's column weights 1, 2, 2.
 */
public class RosterItemView extends LinearLayout
{
	private final TypefaceTextView m_number;
	private final TypefaceTextView m_name;
	private final TypefaceTextView m_position;

	public RosterItemView(Context context)
	{
		super(context);
		// Converts 12 dp to pixels, so at xhdpi density 2.0 the padding is 24 px on every side.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		m_number = addColumn(context, 1);
		m_number.setGravity(Gravity.CENTER);
		m_name = addColumn(context, 2);
		m_position = addColumn(context, 2);
	}

	private TypefaceTextView addColumn(Context context, int weight)
	{
		TypefaceTextView column = new TypefaceTextView(context);
		column.setCustomFont(context, 0);
		// Zero width plus a weight splits the row's width 1:2:2, so the number takes a fifth and
		// name and position two fifths each.
		addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		return column;
	}

	public void showNumber(boolean show)
	{
		// GONE rather than INVISIBLE frees the number's weight, so name and position then share
		// the whole width 2:2.
		m_number.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRosterEntry(RosterEntry rosterEntry)
	{
		m_number.setText(rosterEntry.player_number);
		m_name.setText(rosterEntry.first_name + " " + rosterEntry.last_name);
		m_position.setText(rosterEntry.position);
	}
}
