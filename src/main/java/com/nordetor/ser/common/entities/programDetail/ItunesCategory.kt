/*
 * Describes one category with its iTunes and programming names, slug and parentId, mapped by Gson
 * from matching JSON keys and parcelable.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every string field defaults to empty, and the category and header flags default to false.
 */
@Parcelize
data class ItunesCategory(
    @SerializedName("id") val id: String = "",
    @SerializedName("itunesName") val itunesName: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("programmingName") val programmingName: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("parentId") val parentId: String = "",
    @SerializedName("category") val category: Boolean = false,
    @SerializedName("header") val header: Boolean = false,
) : Parcelable
