/*
 * Checks domain rules of AVMedia, BioEntry and SchoolMetadata on plain objects, with no server or
 * activity: each test sets public fields step by step and asserts the derived value after each
 * step, so the order of assignments is part of what is tested.
 */
package com.cydevia.collegenetwork.gamedaylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.BioEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;
import com.cydevia.collegenetwork.gamedaylive.lib.util.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

public class DomainRulesTest
{
	/**
	 * Sets only URL and bit rate; the tests use the rate as the URL, so the picked URL shows which
	 * rate won.
	 */
	private static AVMedia.MediaLink link(String url, int bitRate)
	{
		AVMedia.MediaLink link = new AVMedia.MediaLink();
		link.link = url;
		link.bitRate = bitRate;
		return link;
	}

	@Test
	public void avMediaPicksTheBestImageAndStream()
	{
		AVMedia media = new AVMedia("m1");
		// The image falls to the largest size set: none gives null, then thumbnail, large and
		// giant each replace the previous answer.
		assertNull(media.getBestQualityImageUrl());
		media.thumbnail_url = "thumbnail";
		assertEquals("thumbnail", media.getBestQualityImageUrl());
		media.large_image_url = "large";
		assertEquals("large", media.getBestQualityImageUrl());
		media.giant_image_url = "giant";
		assertEquals("giant", media.getBestQualityImageUrl());

		assertNull(media.getBestQualityMediaUrl());
		media.m_mediaLinks = new ArrayList<AVMedia.MediaLink>();
		media.m_mediaLinks.add(link("400", 400));
		media.m_mediaLinks.add(link("1200", 1200));
		media.m_mediaLinks.add(link("800", 800));
		// The highest bit rate wins whatever its place in the list: 1200 sits between 400 and 800.
		assertEquals("1200", media.getBestQualityMediaUrl());
	}

	@Test
	public void avMediaIsTodayInUsEasternAndGivesItsEventData()
	{
		AVMedia media = new AVMedia("m1");
		// Today is judged on the US Eastern calendar, so the string is built from the current
		// Eastern time in the field's own format; a day earlier must not count.
		DateTime now = DateTime.now(DateTimeZone.forTimeZone(Constants.US_Eastern));
		media.media_date = now.toString("yyyy-MM-dd HH:mm:ss");
		assertTrue(media.isToday());
		media.media_date = now.minusDays(1).toString("yyyy-MM-dd HH:mm:ss");
		assertFalse(media.isToday());

		media.is_video = "1";
		// With media_type unset the event data has no media_type key at all, not one with a null
		// value.
		assertFalse(new Gson().fromJson(media.toKochavaEventData(), Map.class).containsKey("media_type"));
		media.media_type = "archive";
		Map<?, ?> eventData = new Gson().fromJson(media.toKochavaEventData(), Map.class);
		assertEquals("m1", eventData.get("media_id"));
		assertEquals("1", eventData.get("is_video"));
		assertEquals("archive", eventData.get("media_type"));
	}

	@Test
	public void bioEntryTitlesPositionAndLastSchool()
	{
		BioEntry bio = new BioEntry();
		bio.first_name = "Jake";
		bio.last_name = "Smith";
		assertEquals("Jake Smith", bio.getDisplayTitle());
		bio.player_number = "12";
		assertEquals("#12 Jake Smith", bio.getDisplayTitle());

		// Unset, the value reads as an empty string; a value without " => " is returned whole, and
		// one with it splits into trimmed parts: "Event => 100m " gives "Event" and "100m".
		assertEquals("", bio.getPositionOrEventValue());
		bio.position_event = "";
		assertEquals("", bio.getPositionOrEventType());
		bio.position_event = "Quarterback";
		assertEquals("Quarterback", bio.getPositionOrEventValue());
		bio.position_event = "Event => 100m ";
		assertEquals("Event", bio.getPositionOrEventType());
		assertEquals("100m", bio.getPositionOrEventValue());

		bio.lastschool = "Eastville High";
		assertEquals("Eastville High", bio.getLastSchoolOrCollege());
		bio.lastcollege = "Lake College";
		assertEquals("Lake College", bio.getLastSchoolOrCollege());
	}

	@Test
	public void schoolMetadataColoursAndUpgradeFlags()
	{
		SchoolMetadata metadata = new SchoolMetadata();
		metadata.color_grad_dk = "0B2A6B";
		metadata.color_text = "ffffff";
		// Six hex digits without alpha come back opaque: "0B2A6B" gives 0xFF0B2A6B, and lower-case
		// "ffffff" gives 0xFFFFFFFF.
		assertEquals(0xFF0B2A6B, metadata.getGradientDarkColor());
		assertEquals(0xFFFFFFFF, metadata.getTextColor());

		assertFalse(metadata.shouldForceUpgrade() || metadata.shouldWarnUpgrade());
		metadata.trigger_update = "w";
		assertTrue(metadata.shouldWarnUpgrade() && !metadata.shouldForceUpgrade());
		metadata.trigger_update = "y";
		assertTrue(metadata.shouldForceUpgrade() && !metadata.shouldWarnUpgrade());
	}
}
