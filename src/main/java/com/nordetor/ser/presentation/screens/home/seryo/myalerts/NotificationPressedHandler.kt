package com.nordetor.ser.presentation.screens.home.seryo.myalerts

import com.nordetor.ser.common.entities.notifications.NotificationEntity

/**
 * What an alert switch or row reports when pressed: the notifications behind it, whether it is
 * now on, the name shown for it and the action label that analytics records.
 */
typealias NotificationPressedHandler = (
    notifications: List<NotificationEntity>,
    isChecked: Boolean,
    moduleName: String,
    category: String
) -> Unit
