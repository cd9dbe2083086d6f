/*
 * Username and password pair with data-class value equality and copying.
 */
package com.nordetor.serdata.entities.token

import androidx.annotation.Keep

@Keep
data class TokenBody(
    val username: String,
    val password: String
)
