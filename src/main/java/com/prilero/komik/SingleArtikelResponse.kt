package com.prilero.komik

/**
 * Here data is a single article object, not a list.
 */
data class SingleArtikelResponse(
    val success: Boolean?,
    val message: String?,
    val data: ArtikelModel? // Langsung detail artikelnya (bukan List)
)
