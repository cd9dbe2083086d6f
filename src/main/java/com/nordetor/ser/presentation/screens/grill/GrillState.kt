package com.nordetor.ser.presentation.screens.grill

import app.screen.SERTransition

abstract class GrillState : SERTransition.Success() {

    /** A single state; every reference is the same object. */
    object StationSelectorState : GrillState() {
        // BulletinStationSelector prints the same text, but the two never compare equal.
        override fun toString(): String = "StationSelector"
    }
}
