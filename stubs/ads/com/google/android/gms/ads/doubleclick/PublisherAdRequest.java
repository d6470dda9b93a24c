/*
 * Stand-in for the ad SDK's request: it only carries the custom targeting to the placeholder view.
 */
package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashMap;
import java.util.Map;

public class PublisherAdRequest
{
	private final Map<String, String> m_customTargeting;

	private PublisherAdRequest(Map<String, String> customTargeting)
	{
		m_customTargeting = customTargeting;
	}

	public Map<String, String> getCustomTargeting()
	{
		return m_customTargeting;
	}

	public static class Builder
	{
		private final Map<String, String> m_customTargeting = new LinkedHashMap<String, String>();

		public Builder addCustomTargeting(String key, String value)
		{
			m_customTargeting.put(key, value);
			return this;
		}

		public PublisherAdRequest build()
		{
			return new PublisherAdRequest(m_customTargeting);
		}
	}
}
