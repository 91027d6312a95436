/*
 * Response wrapper whose data is a nullable list of KomikModel, not a single object.
 */
package com.prilero.komik

data class SingleKomikResponse(
    val success: Boolean?,
    val data: List<KomikModel>?
)
