package com.prilero.komik

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiConfig {
    // Base URL server (pakai / di akhir)
    val BASE_URL: String get() = System.getProperty("komik.base_url", "https://komik-server.example/")

    /**
     * Builds a new Retrofit instance on each call; callers needing repeated requests should keep
     * the returned service.
     */
    fun getService(): ApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Returns "" for null or empty filename. Example: "a.jpg" with type "banner" gives BASE_URL +
     * "kisuca/images/banners/a.jpg"; any other type uses covers.
     */
    fun getImageUrl(filename: String?, type: String = "cover"): String {
        if (filename.isNullOrEmpty()) return ""
        // Jika sudah full URL, pakai langsung
        if (filename.startsWith("http")) return filename
        // Jika belum, gabungkan dengan Base URL dan folder image
        val folder = if (type == "banner") "images/banners/" else "images/covers/"
        // BASE_URL ends with "/", so no separator is added here.
        return BASE_URL + "kisuca/" + folder + filename
    }
}
