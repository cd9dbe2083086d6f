/*
 * Gson model of the entity that holds the _Result list.
 */
package app.unregister

import com.google.gson.annotations.SerializedName

data class CheckSubsEntity(@SerializedName("_Result") val result: List<Any>)
