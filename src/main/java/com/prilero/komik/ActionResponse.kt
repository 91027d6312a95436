/*
 * Reply to the view and like posts; currentLikes maps current_likes and may be null.
 */
package com.prilero.komik

import com.google.gson.annotations.SerializedName

data class ActionResponse(
    val success: Boolean,
    val message: String,
    @SerializedName("current_likes")
    val currentLikes: Int?
)
