package com.prilero.komik

import com.google.gson.annotations.SerializedName

/**
 * Model data utama untuk representasi Artikel/Informasi.
 */
data class ArtikelModel(
    val id: String?,
    val judul: String?,

    // Mapping: 'isi_artikel' dari JSON ke 'isiArtikel' di Kotlin
    @SerializedName("isi_artikel")
    val isiArtikel: String?,

    // Mapping: 'gambar_url' dari JSON ke 'gambarUrl' di Kotlin
    @SerializedName("gambar_url")
    val gambarUrl: String?,

    val tanggal: String?
)
