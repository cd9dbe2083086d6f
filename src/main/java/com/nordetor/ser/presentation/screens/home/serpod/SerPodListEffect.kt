/*
 * Effects the pod list screen reacts to: turning loading on or off, a section to format,
 * dismissing, and an external URL to open.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import app.screen.SERTransition
import com.nordetor.ser.common.entities.SectionEntity

sealed class SerPodListEffect: SERTransition.Success() {
    data class Loading(val show: Boolean): SerPodListEffect()
    data class FormatList(val sectionEntity:SectionEntity): SerPodListEffect()
    object Dismiss: SerPodListEffect()
    data class OpenExternalUrl(val url: String): SerPodListEffect()
}
