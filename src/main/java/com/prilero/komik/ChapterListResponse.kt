/*
 * Wraps a chapter-list reply: a success flag and the chapters, both nullable.
 */
package com.prilero.komik

data class ChapterListResponse(
    val success: Boolean?,
    val data: List<ChapterModel>?
)
