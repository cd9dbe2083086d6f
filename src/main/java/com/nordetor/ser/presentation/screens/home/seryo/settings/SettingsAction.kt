package com.nordetor.ser.presentation.screens.home.seryo.settings

import app.screen.SERTransition

/**
 * The one-off events of SettingsFragment: where the station row leads (logged or not), the
 * maximum-size picker opened on the current limit, the warning that the downloads already take
 * more than a new limit, the consent preferences, and the push channel id shown after repeated
 * taps on the version, and the user's account page.
 */
sealed class SettingsAction : SERTransition.Success() {
    data class Logged(val logged: Boolean) : SettingsAction()

    data class MaximumSize(val maxSize: Long) : SettingsAction()

    object SizeWarning : SettingsAction()

    object OpenPrivacy : SettingsAction()

    data class NotificationChannelId(val value: String) : SettingsAction()

    /** The account row: [url] is the user's account page, opened in the browser. */
    data class OpenAccount(val url: String) : SettingsAction()
}
