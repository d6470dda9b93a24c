package com.cydevia.collegenetwork.gamedaylive.ui.util;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolPromotion;
import com.cydevia.collegenetwork.gamedaylive.lib.util.MemoryCache;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The school's promotions by the location they are shown at, e.g. "index" for the home screen.
 */
@Singleton
public class SchoolPromotionsLookup extends MemoryCache<String, SchoolPromotion>
{
	@Inject
	public SchoolPromotionsLookup()
	{
	}

	public void populate(List<SchoolPromotion> schoolPromotions)
	{
		for (SchoolPromotion schoolPromotion : schoolPromotions)
		{
			put(schoolPromotion.location, schoolPromotion);
		}
	}
}
