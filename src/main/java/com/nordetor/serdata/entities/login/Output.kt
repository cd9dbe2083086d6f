package com.nordetor.serdata.entities.login

import com.google.gson.annotations.SerializedName as b_2

import androidx.annotation.Keep

/**
 * The entity field nests Entity, so Entity must stay kept as well.
 */
@Keep
data class Output(
    @b_2("portal")
    val portal: String,
    @b_2("operation")
    val operation: String,
    @b_2("Entity")
    val entity: Entity
)
