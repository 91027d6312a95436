/*
 * One notification as parsed by Gson; two fields map snake_case JSON keys, and all may be null.
 */
package com.prilero.komik

import com.google.gson.annotations.SerializedName

data class NotifikasiModel(
    val id: String?,
    val judul: String?,
    @SerializedName("gambar_url") val gambarUrl: String?,
    val isi: String?,
    val tanggal: String?,
    @SerializedName("waktu_ago") val waktuAgo: String?,
    val type: String?
)
