/*
 * Response wrapper with a nullable success flag and a nullable list of page images.
 */
package com.prilero.komik

data class ReadResponse(
    val success: Boolean?,
    val data: List<ImageModel>?
)
