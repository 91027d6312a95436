/*
 * One page image; the JSON field gambar_url_full is read into url.
 */
package com.prilero.komik

import com.google.gson.annotations.SerializedName

data class ImageModel(
    val id: String?,
    @SerializedName("gambar_url_full")
    val url: String?
)
