package com.prilero.komik

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the snake_case JSON keys onto these fields; id uses its own name. Any missing key
 * stays null.
 */
data class ChapterModel(
    val id: String?,

    @SerializedName("nomor_chapter")
    val nomorChapter: String?,

    @SerializedName("judul_chapter")
    val judulChapter: String?,

    // Baca "tanggal_rilis" dari JSON masuk ke variabel "tanggal"
    @SerializedName("tanggal_rilis")
    val tanggal: String?
)
