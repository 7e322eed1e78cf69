/*
 * Retrofit interface that fetches a raw body from a full URL passed on each call through @Url.
 */
package com.quaranix.activesafety.sync.urls;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface UrlClient {
    @Headers("content-type: application/json; charset=utf-8")
    @GET
    Call<ResponseBody> getUrlsByToken(@Url String url);
}
