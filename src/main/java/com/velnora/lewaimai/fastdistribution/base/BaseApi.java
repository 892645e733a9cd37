package com.velnora.lewaimai.fastdistribution.base;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The one backend call: a form POST of params to url, relative to RetrofitManager's base URL.
 * The reply body comes back as a plain String.
 */
public interface BaseApi {

    @FormUrlEncoded
    @POST
    Observable<String> getStringData(@Url String url, @FieldMap Map<String, String> params);
}
