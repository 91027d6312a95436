package com.prilero.komik

/**
 * Wrapper untuk menangkap respons list dari halaman informasi
 */
data class ArtikelResponse(
    val success: Boolean?,
    val message: String?,
    val data: List<ArtikelModel>?
)
