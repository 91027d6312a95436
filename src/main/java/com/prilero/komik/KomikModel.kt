package com.prilero.komik

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves any key missing from the JSON as null.
 */
data class KomikModel(
    val id: String?,
    val judul: String?,
    val kategori: String?,
    val deskripsi: String?,
    @SerializedName("cover_image") val coverImage: String?,
    val views: String?,
    val likes: String?
)
