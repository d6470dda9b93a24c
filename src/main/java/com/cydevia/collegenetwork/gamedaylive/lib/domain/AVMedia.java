/*
 * Describes one audio or video media item from the media service and derives display and playback
 * choices from its raw string fields. Flags such as is_video and is_free arrive as "1" or "0"
 * strings and are read by the boolean helpers. Images and playable links are each picked by a
 * fixed best-first rule, and the item's date is compared against today in US Eastern time. It can
 * also pack a fixed subset of its fields into one JSON string of event data.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

import com.cydevia.collegenetwork.gamedaylive.lib.util.Constants;
import com.cydevia.collegenetwork.gamedaylive.lib.util.DateUtils;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class AVMedia
{
	public enum ImageQuality
	{
		Giant,
		Large,
		Thumbnail
	}

	public String school_code;
	public String channel_id;
	public String sport;
	public String media_time;
	public String navname;
	public String media_type;
	@SuppressWarnings("unused")
	public String gt_partial_url;
	public String sch_event_id;
	public String short_name;
	public String is_video;
	public String is_free;
	public String android_port;
	public String media_id;
	public String featured;
	public String media_date;
	public String state_flag;
	public String event_title;
	public String event_id;
	public String description;
	public String category;
	public String giant_image_url;
	public String large_image_url;
	public String thumbnail_url;
	public String subtitle;
	public String content_url_live;
	public String content_flash_url_archive;
	@SuppressWarnings("unused")
	public String license_ids;

	public static class MediaLink
	{
		public String type;
		public String link;
		/**
		 * Zero marks an audio-only link; getBestQualityMediaUrl ranks links by this value.
		 */
		public int bitRate;
		
		public boolean isAudio()
		{
			return bitRate == 0;
		}
	}

	@SerializedName("links")
	public List<MediaLink> m_mediaLinks;
	
	public boolean isFree()
	{
		return "1".equals(is_free);
	}

	public boolean isVideo()
	{
		return "1".equals(is_video);
	}

	public boolean isAudio()
	{
		// Only "0" counts as audio, so a null or unexpected is_video makes both isVideo and
		// isAudio false.
		return "0".equals(is_video);
	}

	public boolean requiresLogin()
	{
		// As with isFree, only "0" and "1" are recognised, so any other is_free value makes both
		// isFree and requiresLogin false.
		return "0".equals(is_free);
	}
	

	public String getBestQualityImageUrl()
	{
		// Falls back from giant to large to thumbnail; the result is null only when all three are
		// null or empty.
		if (StringUtils.isNotEmpty(giant_image_url))
		{
			return giant_image_url;
		}
		
		if (StringUtils.isNotEmpty(large_image_url))
		{
			return large_image_url;
		}
		
		if (StringUtils.isNotEmpty(thumbnail_url))
		{
			return thumbnail_url;
		}
		
		return null;
	}
	
	/**
	 * Get the date of the media parsed from its media_date string
	 * @return DateTime object
	 */
	public DateTime getMediaDate()
	{
		return DateUtils.getMediaDate(media_date);
	}
	
	public boolean isToday()
	{
		DateTime eventDate = getMediaDate();
		DateTime today = DateTime.now(DateTimeZone.forTimeZone(Constants.US_Eastern));
		// Joda's equals compares both the instant and the chronology, so this is true only when
		// both dates also share a time zone.
		return today.withTimeAtStartOfDay().equals(eventDate.withTimeAtStartOfDay());
	}
	
	public String toKochavaEventData()
	{
		// Declare and build our map of event data
		HashMap<String, String> eventData = new HashMap<String, String>();
		eventData.put("is_video", is_video);
		eventData.put("short_name", short_name);
		eventData.put("is_free", is_free);
		eventData.put("state_flag", state_flag);
		eventData.put("navname", navname);
		eventData.put("subtitle", subtitle);
		eventData.put("media_id", media_id);
		eventData.put("media_type", media_type);
		
		// convert map of event data into a single string 
		Gson gson = new Gson();
		// Key order in the JSON follows HashMap iteration, not the order of the puts above.
		return gson.toJson(eventData);
	}

	public String getBestQualityMediaUrl()
	{
		if (m_mediaLinks != null && m_mediaLinks.size() > 0)
		{
			// Sorts m_mediaLinks in place by descending bitRate, so other readers see the
			// reordered list; bit rates 800, 1500 and 0 become 1500, 800, 0, and the 1500 link is
			// returned.
			Collections.sort(m_mediaLinks, new Comparator<MediaLink>()
			{
				@Override
				public int compare(MediaLink lhs, MediaLink rhs)
				{
					return rhs.bitRate - lhs.bitRate;
				}
			});
	
			return m_mediaLinks.get(0).link;
		}

		return null;
	}
	
	
	public AVMedia(String mediaId)
	{
		this.media_id = mediaId;
	}
}
