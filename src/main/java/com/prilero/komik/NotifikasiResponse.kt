/*
 * Envelope whose nullable data list the notification screen reads.
 */
package com.prilero.komik

data class NotifikasiResponse(
    val success: Boolean?,
    val data: List<NotifikasiModel>?
)
