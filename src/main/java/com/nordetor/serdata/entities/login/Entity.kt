package com.nordetor.serdata.entities.login

import com.google.gson.annotations.SerializedName as b_2

import androidx.annotation.Keep

/**
 * Both fields are typed Any, so readers must check the runtime type before casting.
 */
@Keep
data class Entity(
    @b_2("_Result")
    val result: List<Any>,
    @b_2("_Output")
    val output: Any
)
