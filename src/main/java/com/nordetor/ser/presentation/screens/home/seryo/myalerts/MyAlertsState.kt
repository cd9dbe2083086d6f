/*
 * Screen state whose only case carries the complete list of alert rows.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myalerts

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class MyAlertsState : SERState() {
    @Parcelize
    data class MyAlerts(val alerts: ArrayList<MyAlertsModel>) : MyAlertsState()
}
