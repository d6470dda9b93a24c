/*
 * Reads one school's feeds from the feed server. Each public method builds a fresh adapter and
 * calls the matching ISchoolService endpoint. For list feeds it unwraps the root wrapper class, so
 * callers get the plain list. Metadata and bios pass the caller's callback straight through.
 * Rosters come as JSON through the plain adapter. Bios are fetched from a full URL, so getBioUrl
 * and getBioEntry must agree on its form.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.BioEntry;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolMetadata;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SchoolPromotion;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.Sport;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportFacilities;
import com.cydevia.collegenetwork.gamedaylive.lib.domain.SportRoster;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

@Singleton
public class SchoolService extends BaseXmlService
{
	/**
	 * The wrapper classes only mirror each list feed's root element and are unwrapped by the
	 * methods below.
	 */
	@Root(name="sports", strict=false)
	public static class SportsData
	{
		@ElementList(inline=true)
		List<Sport> m_sports;
	}

	@Root(name="sport_facilities", strict=false)
	public static class FacilitiesData
	{
		@ElementList(inline=true)
		List<SportFacilities> m_facilities;
	}

	@Root(name="promotions", strict=false)
	public static class PromotionsData
	{
		@ElementList(inline=true)
		List<SchoolPromotion> m_promotions;
	}

	public interface ISchoolService
	{
		@GET("/schools/{school}/data/xml/meta.xml")
		void getSchoolMetadata(@Path("school") String school, Callback<SchoolMetadata> successAction);

		@GET("/schools/{school}/data/xml/sports.xml")
		void getSports(@Path("school") String school, Callback<SportsData> successAction);

		@GET("/schools/{school}/data/xml/facilities.xml")
		void getFacilities(@Path("school") String school, Callback<FacilitiesData> successAction);

		@GET("/schools/{school}/data/xml/promotions.xml")
		void getPromotedContent(@Path("school") String school, Callback<PromotionsData> successAction);

		/**
		 * encode=false keeps the slashes of a multi-segment path, so this one endpoint serves any
		 * bio path.
		 */
		@GET("/{path}")
		void getBioEntry(@Path(value="path", encode=false) String path, Callback<BioEntry> successAction);

		/**
		 * Returns JSON, so it must be called on an adapter without the XML converter, as getRoster
		 * does.
		 */
		@GET("/schools/{school}/data/json/roster_{sport}.json")
		void getRoster(@Path("school") String school, @Path("sport") String sport, Callback<SportRoster> successAction);
	}

	@Inject
	public SchoolService()
	{
	}

	private ISchoolService getXmlService()
	{
		// Reads the server address on each call, so a changed system property takes effect on the
		// next request.
		return getXmlRestAdapter(getServerUrl()).create(ISchoolService.class);
	}

	public static String getBioUrl(String schoolCode, String rosterId)
	{
		// Builds an absolute URL, which getBioEntry later splits back into host and path.
		return getServerUrl() + "/schools/" + schoolCode + "/data/xml/bios/" + rosterId + ".xml";
	}

	public void getSchoolMetadata(String schoolCode, SuccessCallback<SchoolMetadata> callback)
	{
		getXmlService().getSchoolMetadata(schoolCode, callback);
	}

	public void getSports(String schoolCode, final SuccessCallback<List<Sport>> callback)
	{
		getXmlService().getSports(schoolCode, new SuccessCallback<SportsData>()
		{
			@Override
			protected void success(SportsData sportsData)
			{
				callback.success(sportsData.m_sports, null);
			}
		});
	}

	public void getFacilities(String schoolCode, final SuccessCallback<List<SportFacilities>> callback)
	{
		getXmlService().getFacilities(schoolCode, new SuccessCallback<FacilitiesData>()
		{
			@Override
			protected void success(FacilitiesData facilitiesData)
			{
				callback.success(facilitiesData.m_facilities, null);
			}
		});
	}

	public void getPromotedContent(String schoolCode, final SuccessCallback<List<SchoolPromotion>> callback)
	{
		getXmlService().getPromotedContent(schoolCode, new SuccessCallback<PromotionsData>()
		{
			@Override
			protected void success(PromotionsData promotionsData)
			{
				callback.success(promotionsData.m_promotions, null);
			}
		});
	}

	/**
	 * Fetches a bio from its full URL: the adapter's endpoint is the URL's scheme and host.
	 */
	public void getBioEntry(String url, SuccessCallback<BioEntry> callback)
	{
		int pathStart = url.indexOf('/', url.indexOf("//") + 2);
		// The leading slash is dropped because the endpoint pattern already begins with one.
		getXmlRestAdapter(url.substring(0, pathStart)).create(ISchoolService.class).getBioEntry(url.substring(pathStart + 1), callback);
	}

	public void getRoster(String schoolCode, String sportCode, SuccessCallback<SportRoster> callback)
	{
		// Uses the plain adapter, whose default converter reads the JSON roster into SportRoster,
		// rather than the XML converter.
		getRestAdapter().create(ISchoolService.class).getRoster(schoolCode, sportCode, callback);
	}
}
