/*
 * Retrofit endpoints, all under the kisuca/ path relative to the base URL. Each method returns an
 * unexecuted Call that the caller must enqueue or execute. Gson decodes the body into the named
 * response class.
 */
package com.prilero.komik

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * The no-cache header is sent only on this request and asks caches to revalidate.
     */
    @GET("kisuca/get_komik.php")
    @Headers("Cache-Control: no-cache")
    fun getKomik(): Call<SingleKomikResponse>

    @GET("kisuca/get_home.php")
    fun getHome(): Call<HomeResponse>

    @GET("kisuca/get_chapters.php")
    fun getChaptersList(@Query("komik_id") id: String): Call<ChapterListResponse>

    @GET("kisuca/get_pages.php")
    fun getChapterImages(@Query("chapter_id") id: String): Call<ReadResponse>

    @FormUrlEncoded
    @POST("kisuca/add_view.php")
    fun addView(@Field("id") id: String): Call<ActionResponse>

    @GET("kisuca/get_info.php")
    fun getArtikel(): Call<ArtikelResponse>

    @GET("kisuca/get_about.php")
    fun getAbout(): Call<AboutResponse>

    @GET("kisuca/get_detail.php")
    fun getDetail(@Query("id") id: String): Call<SingleKomikResponse>

    /**
     * Both id and action go as form fields in one POST.
     */
    @FormUrlEncoded
    @POST("kisuca/action_like.php")
    fun actionLike(
        @Field("id") id: String,
        @Field("action") action: String
    ): Call<ActionResponse>

    @GET("kisuca/get_artikel_detail.php")
    fun getDetailArtikel(@Query("id") id: String): Call<SingleArtikelResponse>

    @GET("kisuca/get_notifications.php")
    fun getNotifications(): Call<NotifikasiResponse>

}
