/*
 * Gson model wrapping a CheckSubsEntity under the Entity key.
 */
package app.unregister

import com.google.gson.annotations.SerializedName

data class CheckSubsOutput(@SerializedName("Entity") val entity: CheckSubsEntity)
