/*
 * All five fields are non-null and have no defaults, so each must be supplied.
 */
package com.nordetor.components.userpreference.model

import com.google.firebase.Timestamp

data class MediaFavoriteItems (
    val creationDate:Timestamp,
    val account:String,
    val mediaId:String,
    val mediaType:String,
    val version:Number
)
