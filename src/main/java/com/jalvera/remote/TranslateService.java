/*
 * Retrofit interface for a GET request to translate. Each argument becomes a query parameter, and
 * the reply is parsed into TranslateResponse.
 */
package com.jalvera.remote;

import com.jalvera.model.TranslateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TranslateService {
    @GET("translate")
    Call<TranslateResponse> translate(
            @Query("key") String key,
            @Query("text") String text,
            @Query("lang") String language,
            @Query("format") String format,
            @Query("options") String options);
}
