package com.cydevia.collegenetwork.gamedaylive.lib.service;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A callback for callers that only handle success; failures are logged.
 */
public abstract class SuccessCallback<T> implements Callback<T>
{
	protected abstract void success(T t);

	@Override
	public void success(T t, Response response)
	{
		success(t);
	}

	@Override
	public void failure(RetrofitError error)
	{
		Log.e("SuccessCallback", "Request failed: " + error.getUrl(), error);
	}
}
