/*
 * Flattens three kinds of content into one row list for a sticky-header list. setData rebuilds the
 * rows, the header titles and the row-to-header map together, then tells the list to redraw.
 * getView picks each row's texts by its type. getHeaderId returns the header index, so consecutive
 * rows of one section share one sticky header.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.collegenetwork.gamedaylive.R;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.NewsItem;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolPromotion;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportsEvent;
import com.cydevia.collegenetwork.gamedaylive.lib.util.SportingEventDateLookup;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The home list: the promotion, the events under one header a day, then the news. Rows use the
 * media row layout and headers the roster list's.
 */
public class HomeListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	private final Context m_context;
	private final LayoutInflater m_layoutInflater;
	private final List<Object> m_rows = new ArrayList<Object>();
	/**
	 * Titles by header index; a section with no rows still takes an index.
	 */
	private final List<String> m_headerTitles = new ArrayList<String>();
	// For each row, the index of its header in m_headerTitles.
	private final List<Integer> m_rowHeaders = new ArrayList<Integer>();

	public HomeListAdapter(Context context)
	{
		m_context = context;
		m_layoutInflater = LayoutInflater.from(context);
	}

	public void setData(SchoolPromotion promotion, List<NewsItem> newsItems, SportingEventDateLookup sportingEventDateLookup)
	{
		// All three lists are cleared together so row and header indexes stay aligned.
		m_rows.clear();
		m_headerTitles.clear();
		m_rowHeaders.clear();

		// Each part is optional; a null argument leaves its section out.
		if (promotion != null)
		{
			addSection("Featured", Collections.singletonList(promotion));
		}

		if (sportingEventDateLookup != null)
		{
			for (Map.Entry<LocalDate, List<SportsEvent>> day : sportingEventDateLookup.getEventsByDay().entrySet())
			{
				// The pattern gives weekday, month name and day of month, with no year; days
				// follow the lookup's insertion order.
				addSection(day.getKey().toString("EEEE, MMMM d"), day.getValue());
			}
		}

		if (newsItems != null)
		{
			addSection("News", newsItems);
		}

		notifyDataSetChanged();
	}

	private void addSection(String title, List<?> rows)
	{
		for (Object row : rows)
		{
			m_rows.add(row);
			// Each row gets the number of titles so far, which is the index this section's title
			// is about to take. Example: a promotion, a day with 2 events, a day with 1, then 3
			// news give header ids 0, 1, 1, 2, 3, 3, 3.
			m_rowHeaders.add(m_headerTitles.size());
		}

		// Added even for an empty list, so header indexes stay in step with sections.
		m_headerTitles.add(title);
	}

	@Override
	public int getCount()
	{
		return m_rows.size();
	}

	@Override
	public Object getItem(int position)
	{
		return m_rows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions double as ids, so ids change whenever setData reorders rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView != null ? convertView : m_layoutInflater.inflate(R.layout.media_row, parent, false);
		TextView title = (TextView) v.findViewById(R.id.txt_title);
		TextView subtitle = (TextView) v.findViewById(R.id.txt_sub_title);
		ImageView image = (ImageView) v.findViewById(R.id.img_media_preview);
		Object row = getItem(position);
		String imageUrl = null;

		if (row instanceof SchoolPromotion)
		{
			SchoolPromotion promotion = (SchoolPromotion) row;
			title.setText(promotion.title);
			subtitle.setText(promotion.text);
			imageUrl = promotion.image_url;
		}
		else if (row instanceof SportsEvent)
		{
			SportsEvent event = (SportsEvent) row;
			// Example: a sport named Football and opponent Rivals give "Football: vs Rivals";
			// without a sport the text is just "vs Rivals".
			title.setText((event.m_sport != null ? event.m_sport.name + ": " : "") + "vs " + event.m_opponent);
			// A result replaces the time. Otherwise an event at 19:30 Eastern shows "7:30 PM, "
			// followed by the location, or just "7:30 PM" when there is no location.
			subtitle.setText(StringUtils.isNotEmpty(event.m_result) ? event.m_result
					: event.m_start.toString("h:mm a") + (StringUtils.isNotEmpty(event.m_location) ? ", " + event.m_location : ""));
		}
		else if (row instanceof NewsItem)
		{
			NewsItem newsItem = (NewsItem) row;
			title.setText(newsItem.title);
			subtitle.setText(newsItem.pubDate);
		}

		// Cleared before any load so a recycled view does not keep the previous row's picture.
		// Only promotions set a URL, so event and news rows hide the image; a null URL hides it,
		// while an empty one leaves a visible view with nothing loaded.
		image.setImageDrawable(null);
		image.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);

		if (StringUtils.isNotEmpty(imageUrl))
		{
			Picasso.with(m_context).load(imageUrl).into(image);
		}

		return v;
	}

	@Override
	public long getHeaderId(int position)
	{
		// Rows of one section share this id, which groups them under one sticky header.
		return m_rowHeaders.get(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView != null ? convertView : m_layoutInflater.inflate(R.layout.header_roster_list, parent, false);
		((TextView) v.findViewById(R.id.txt_list_header)).setText(m_headerTitles.get(m_rowHeaders.get(position)));
		return v;
	}
}
