/*
 * Declares asynchronous Retrofit 1 endpoints that return void and hand their parsed result or
 * failure to the Callback. Each path resolves against whichever endpoint Api built the proxy for.
 */
package com.IxneNix.RetrofitNetwork;

import com.IxneNix.AppObjects.AyahlistResponse;
import com.IxneNix.AppObjects.QariListRespsonse;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface ApiInterface {

    /**
     * Only the ayah request sends this package header and form-encoded fields, sid and user_trans,
     * while the other three calls post with an empty body.
     */
    @Headers("Pkg-Name: com.example.AlQuran")
    @FormUrlEncoded
    @POST("/appvendor/sms/admin/alQuran/api/allAyatbySurahandLang")
    void getAyahInfo(@Field("sid") String surahId, @Field("user_trans") String user_trans,
                     Callback<AyahlistResponse> callback);

    @POST("/appvendor/sms/admin/alQuran/api/getAllLanguages")
    void getAllLanguages(Callback<List<TranslationLangInfo>> Callback);

    @POST("/sms/admin/alQuran1/api/getQariNewAll")
    void getQariInfo(Callback<QariListRespsonse> QariInfo);

    @POST("/sms/admin/alQuran/api/getAllSurahList")
    void getAllSurahList(Callback<List<Surah>> SurahInfo);

}
