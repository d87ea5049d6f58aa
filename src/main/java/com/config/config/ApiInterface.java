/*
 * Generic Retrofit service where each call supplies its endpoint path: GETs and form, query-only
 * or multipart POSTs parse into BaseModel, while streamed downloads return a raw ResponseBody.
 */
package com.config.config;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<BaseModel> postDataForm(@Path("endpoint") String endpoint, @FieldMap Map<String, String> map);

    @GET("{endpoint}")
    Call<BaseModel> getData(@Path("endpoint") String endpoint, @QueryMap Map<String, String> map);

    /**
     * Streaming leaves the body unbuffered, so the caller must read and close the ResponseBody.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The RequestBody is sent as the part named "name", beside the caller-built part.
     */
    @Multipart
    @POST("{endpoint}")
    Call<BaseModel> postDataForm(@Path("endpoint") String endpoint, @QueryMap Map<String, String> map, @Part("name") RequestBody requestBody, @Part MultipartBody.Part part);

    /**
     * Map entries go only into the query string, and the POST carries no body.
     */
    @POST("{endpoint}")
    Call<BaseModel> postData(@Path("endpoint") String endpoint, @QueryMap Map<String, String> map);
}
