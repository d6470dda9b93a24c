/*
 * Fetches a school's news XML and hands callers the unwrapped list of items.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.NewsItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

@Singleton
public class NewsService extends BaseXmlService
{
	/**
	 * Root news element; its item children are read inline into the list.
	 */
	@Root(name="news", strict=false)
	public static class NewsData
	{
		@ElementList(inline=true)
		List<NewsItem> m_newsItems;
	}

	public interface INewsService
	{
		@GET("/schools/{school}/data/xml/news.xml")
		void getNews(@Path("school") String school, Callback<NewsData> successAction);
	}

	@Inject
	public NewsService()
	{
	}

	public void getNewsForSchool(String schoolCode, final SuccessCallback<List<NewsItem>> callback)
	{
		// A new adapter is built for each call, and failures are only logged by SuccessCallback,
		// so callback hears nothing if the request fails.
		getXmlRestAdapter(getServerUrl()).create(INewsService.class).getNews(schoolCode, new SuccessCallback<NewsData>()
		{
			@Override
			protected void success(NewsData newsData)
			{
				// Passes a null Response; SuccessCallback's two-argument success only forwards the
				// value.
				callback.success(newsData.m_newsItems, null);
			}
		});
	}
}
