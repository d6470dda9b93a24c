/*
 * Builds publisher ad views and requests: the ad unit path is built per school, and the request
 * carries the page name as custom targeting.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.util;

import android.app.Activity;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdUtils
{
	public static PublisherAdView getIndexAdView(Activity activity, String school)
	{
		PublisherAdView adView = new PublisherAdView(activity);
		// Example: school code abc gives "/gamedaylive/abc/index".
		adView.setAdUnitId("/gamedaylive/" + school + "/index");
		return adView;
	}

	public static PublisherAdRequest getAdRequest(String page, Activity activity)
	{
		return new PublisherAdRequest.Builder().addCustomTargeting("page", page).build();
	}
}
