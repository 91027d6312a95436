/*
 * Gson model for the about-app data: every field is nullable, and @SerializedName maps snake_case
 * JSON keys such as nama_app onto camelCase properties.
 */
package com.prilero.komik

import com.google.gson.annotations.SerializedName

/**
 * Unannotated fields, deskripsi and versi, use their own names as JSON keys.
 */
data class AboutData(
    @SerializedName("nama_app") val namaApp: String?,
    val deskripsi: String?,
    @SerializedName("email_kontak") val emailKontak: String?,
    val versi: String?,
    @SerializedName("logo_url") val logoUrl: String?,

    // Data sosial media
    @SerializedName("link_facebook") val linkFacebook: String?,
    @SerializedName("link_instagram") val linkInstagram: String?,
    @SerializedName("link_youtube") val linkYoutube: String?,

    @SerializedName("tim_list") val timList: List<TimModel>?
)
