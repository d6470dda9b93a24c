/*
 * Stand-in for the ad SDK's banner view: no ad service is reached. It is a plain placeholder that
 * shows where the ad goes and which ad unit and page it was asked for.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PublisherAdView extends TextView
{
	private String m_adUnitId;

	public PublisherAdView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setHeight((int) (50 * getResources().getDisplayMetrics().density));
		setText("Ad");
	}

	public void setAdUnitId(String adUnitId)
	{
		m_adUnitId = adUnitId;
	}

	public void loadAd(PublisherAdRequest request)
	{
		setText("Ad " + m_adUnitId + " " + request.getCustomTargeting());
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
	}
}
