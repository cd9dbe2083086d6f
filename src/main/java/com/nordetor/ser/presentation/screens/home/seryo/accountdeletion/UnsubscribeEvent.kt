/*
 * Events the unsubscribe view model posts to its screen: the subscription flag, four link events
 * carrying a URL, and a shared error.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import app.screen.SERTransition

sealed class UnsubscribeEvent : SERTransition.Success() {
    data class NoUnsubscribeText(val isSubscribed: Boolean) : UnsubscribeEvent()
    /**
     * The URL defaults to empty, though the view model passes the profile URL for each link event.
     */
    data class NewsLetterProfile(val url: String = "") : UnsubscribeEvent()
    data class MyPerfilFile(val url: String = "") : UnsubscribeEvent()
    data class ProductsNordetor(val url: String = "") : UnsubscribeEvent()
    data class CommercialCommunications(val url: String = "") : UnsubscribeEvent()
    object ErrorState : UnsubscribeEvent()
}
