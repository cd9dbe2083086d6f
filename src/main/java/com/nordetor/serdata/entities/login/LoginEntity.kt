package com.nordetor.serdata.entities.login

import com.google.gson.annotations.SerializedName as b_2

import androidx.annotation.Keep

@Keep
data class LoginEntity(
    @b_2("Output")
    val output: Output
)
