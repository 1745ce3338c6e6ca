/*
 * Retrofit GET declaration: longitude and latitude become query parameters, and the response body
 * comes back as a String.
 */
package com.syraria.heinan.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit网络请求方法
 */

public interface NetRequestMethod {

    @GET("/knwqx/v1/wqx/getWeatherInfo")
    Call<String> getWeatherInfo(@Query("longitude") float longitude, @Query("latitude") float latitude);
}
