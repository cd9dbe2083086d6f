/*
 * Only creationDate, a Firebase Timestamp, is non-null; every other field accepts null.
 */
package com.nordetor.components.userpreference.model

import com.google.firebase.Timestamp

data class FavoriteItems(
    val creationDate:Timestamp,
    val url:String?,
    val version:Number?,
    val idArc:String?,
    val system:String?
)
