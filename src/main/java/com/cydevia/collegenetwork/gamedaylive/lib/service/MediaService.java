/*
 * Wraps the media, login and subscription endpoints as Retrofit interfaces and exposes
 * callback-based methods over them. Login and validate go through the base class's login adapter,
 * while media lookups use its regular adapter, and each call builds a fresh service proxy.
 * getMediaForIds fans out one request per id and gathers the results, delivering the list after
 * every request has answered, whether it succeeded or failed.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.AVMedia;
import com.cydevia.collegenetwork.gamedaylive.lib.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public class MediaService extends BaseXmlService
{
	/**
	 * Shared by both search_media calls: getMediaForIds and getMedia read only the media object,
	 * while callers of getAvailableMedia get the whole reply with its rows list.
	 */
	public class MediaResponse
	{
		@SerializedName("page_num")
		int page_num;

		@SerializedName("total_pages")
		int total_pages;

		@SerializedName("total_records")
		int total_records;

		@SerializedName("school")
		String school;
		
		@SerializedName("rows")
		List<AVMedia> m_AVMediaList;
		
		@SerializedName("media")
		AVMedia m_AVMedia;
		
		public List<AVMedia> getAVMediaList()
		{
			return m_AVMediaList;
		}
		
		public AVMedia getAVMedia()
		{
			return m_AVMedia;
		}
	}

	public class LoginResponse
	{
		public boolean isValid()
		{
			// Valid only when the server flagged success and also returned a non-empty cookie,
			// which is kept as the access token.
			return success_flag && StringUtils.isNotEmpty(accessToken);
		}
		
		// "success_flag":"false",
		// "message":"No Matching Email Found",
		// "status":"Status: ERROR, missing required parameter; login failed",
		// "error_code":"1001"
		
		@SerializedName("cookie")
		public String accessToken;

		@SerializedName("success_flag")
		public boolean success_flag;

		@SerializedName("message")
		public String errorMessage;
		
		@SerializedName("error_code")
		public String errorStatus;
		
		@SerializedName("name")
		public String firstName;
	}

	public class ValidateResponse
	{
		public boolean isSubscribed()
		{
			return "Y".equals(subscription);
		}
		
		// "subscription":"Y","psp_info":"","session_error":""}
		
		public String subscription;	// Y or N
		public String psp_info;
		public String session_error;
	}

	public interface IMediaService
	{
		@GET("/search_media/?ioshls=y")
		void getMediaList(@Query("school") String school, @Query("sport") String sport, Callback<MediaResponse> successAction);

		@GET("/search_media/?ioshls=y")
		void getMedia(@Query("school") String school, @Query("media_id") String media_id, Callback<MediaResponse> successAction);

		@GET("/ajax_login/?stay_signed_in=1&src=mobileapp&action=process")
		void login(@Query("school_code") String school_code, @Query("email") String email, @Query("password") String password, Callback<LoginResponse> successAction);

		@GET("/ajax_psp/?format=json&psp_action=check_user_subs&siteID=&psp_info=")
		void validate(@Query("school") String school_code, @Query("lids") String communletics_license, @Query("user") String user, @Query("first_name") String first_name, Callback<ValidateResponse> successAction);
	}
	
	public void login(String school_code, String email, String password, final Callback<LoginResponse> callback)
	{
		RestAdapter restAdapter = getLoginRestAdapter();
		IMediaService loginService = restAdapter.create(IMediaService.class);
		loginService.login(school_code, email, password, callback);
	}

	public void validate(String school_code, String communletics_license, String user, String first_name, final Callback<ValidateResponse> callback)
	{
		RestAdapter restAdapter = getLoginRestAdapter();
		IMediaService mediaService = restAdapter.create(IMediaService.class);
		mediaService.validate(school_code, communletics_license, user, first_name, callback);
	}


	public void getAvailableMedia(String schoolCode, String sport, final Callback<MediaResponse> callback)
	{
		RestAdapter restAdapter = getRestAdapter();
		IMediaService mediaService = restAdapter.create(IMediaService.class);
		mediaService.getMediaList(schoolCode, sport, callback);
	}

	public void getMediaForIds(final String school_code, final List<String> media_ids, final Callback<List<AVMedia>> callback)
	{
		RestAdapter restAdapter = getRestAdapter();

		// An empty id list answers at once, on the calling thread, with an empty list and a null
		// Response, and no request is sent.
		if (media_ids.size() == 0)
		{
			callback.success(new ArrayList<AVMedia>(), null);
		}
		else
		{
			final IMediaService mediaService = restAdapter.create(IMediaService.class);

			// One count per id, duplicates included; each reply, success or failure, counts down
			// once.
			final CountDownLatch latch = new CountDownLatch(media_ids.size());
			final List<AVMedia> mediaList = new ArrayList<AVMedia>();

			// Every per-id callback calls this one shared Runnable, so synchronized (this) locks
			// the same object for all of them; a call that finds the count at zero hands the
			// gathered list to the caller.
			final Runnable runnable = new Runnable()
			{
				@Override
				public void run()
				{
					latch.countDown();

					synchronized (this)
					{
						if (latch.getCount() == 0)
						{
							callback.success(mediaList, null);
						}
					}
				}
			};

			for (String id : media_ids)
			{
				mediaService.getMedia(school_code, id, new Callback<MediaService.MediaResponse>()
				{
					@Override
					public void success(MediaResponse mediaResponse, Response response)
					{
						// Replies with no media object or no media_id are dropped, as are failed
						// requests, so the list can be shorter than media_ids and follows reply
						// order, not id order.
						if (mediaResponse != null && mediaResponse.getAVMedia() != null && mediaResponse.getAVMedia().media_id != null)
						{
							// Additions lock mediaList because every reply callback writes to it.
							synchronized (mediaList)
							{
								mediaList.add(mediaResponse.getAVMedia());
							}
						}

						runnable.run();
					}

					@Override
					public void failure(RetrofitError error)
					{
						runnable.run();
					}
				});
			}
		}
	}

	public void getMedia(String schoolCode, String id, final Callback<AVMedia> callback)
	{
		RestAdapter restAdapter = getRestAdapter();
		IMediaService mediaService = restAdapter.create(IMediaService.class);
		mediaService.getMedia(schoolCode, id, new SuccessCallback<MediaService.MediaResponse>()
		{
			@Override
			protected void success(MediaResponse mediaResponse)
			{
				// Only the success path is handled here, and the Response passed on is null.
				callback.success(mediaResponse.getAVMedia(), null);
			}
		});
	}
}
