/*
 * Wraps the home reply; HomeFragment reads only data, not success or message.
 */
package com.prilero.komik

data class HomeResponse(
    val success: Boolean?,
    val message: String?,
    val data: HomeData?
)
