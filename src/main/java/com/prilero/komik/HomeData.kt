/*
 * Home screen payload: three nullable lists, and the JSON key popular fills trending.
 */
package com.prilero.komik

import com.google.gson.annotations.SerializedName

data class HomeData(
    val banners: List<BannerModel>?,
    @SerializedName("popular")
    val trending: List<KomikModel>?,
    val latest: List<KomikModel>?
)
