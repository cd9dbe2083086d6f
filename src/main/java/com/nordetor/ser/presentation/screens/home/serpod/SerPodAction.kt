/*
 * Defines a success transition that carries a podcast URL to open outside the app.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import app.screen.SERTransition

sealed class SerPodAction : SERTransition.Success() {
    data class OpenExternalPodcast(val url: String) : SerPodAction()
}
