/*
 * Holds one banner's id, image value and caption, any of which may be null.
 */
package com.prilero.komik

data class BannerModel(
    val id: String?,
    val image: String?,
    val keterangan: String?
)
