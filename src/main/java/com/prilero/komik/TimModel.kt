/*
 * Holds one team member's role, name and contacts; Gson maps the four snake_case link keys to
 * these camelCase fields.
 */
package com.prilero.komik

import com.google.gson.annotations.SerializedName

data class TimModel(
    val role: String?,
    val nama: String?,
    val wa: String?,
    val email: String?,
    @SerializedName("link_facebook") val linkFacebook: String?,
    @SerializedName("link_instagram") val linkInstagram: String?,
    @SerializedName("link_youtube") val linkYoutube: String?,
    @SerializedName("link_tiktok") val linkTiktok: String?
)
