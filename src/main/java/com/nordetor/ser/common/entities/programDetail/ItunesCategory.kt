package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItunesCategory(
    @b_2("id") val id: String = "",
    @b_2("itunesName") val itunesName: String = "",
    @b_2("slug") val slug: String = "",
    @b_2("programmingName") val programmingName: String = "",
    @b_2("name") val name: String = "",
    @b_2("parentId") val parentId: String = "",
    @b_2("category") val category: Boolean = false,
    @b_2("header") val header: Boolean = false,
) : Parcelable
