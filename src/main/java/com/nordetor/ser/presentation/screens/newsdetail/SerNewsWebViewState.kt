/*
 * Parcelable state for the news web view, carrying its URL, which defaults to empty.
 */
package com.nordetor.ser.presentation.screens.newsdetail

import android.os.Parcelable
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SerNewsWebViewState : SERState() {
    @Parcelize
    data class SerNewsWebView(var urlWebView: String = "") : SerNewsWebViewState(), Parcelable
}
