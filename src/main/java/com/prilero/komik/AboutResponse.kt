/*
 * Envelope for the about call, with a success flag, a message and a nullable AboutData.
 */
package com.prilero.komik

data class AboutResponse(
    val success: Boolean?,
    val message: String?,
    val data: AboutData?
)
