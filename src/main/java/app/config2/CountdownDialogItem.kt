/*
 * Gson model of a countdown dialog: an active flag, a countdown number and text.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class CountdownDialogItem(
    @field:SerializedName("active") val active: Boolean,
    @field:SerializedName("countdown") val countdown: Int,
    @field:SerializedName("text") val text: String
)
