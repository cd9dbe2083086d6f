/*
 * Declares a class with no members, kept intact by @Keep.
 */
package com.nordetor.serdata.entities

import androidx.annotation.Keep

@Keep
class Empty
