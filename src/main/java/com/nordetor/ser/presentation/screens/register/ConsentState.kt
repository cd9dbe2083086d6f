/*
 * Defines the events a consent screen receives as successful SERTransition results: Configure
 * carries the consent and opposite lists, and the other members are bare signals.
 */
package com.nordetor.ser.presentation.screens.register

import app.screen.SERTransition
import com.nordetor.ser.presentation.entities.PreferencesPrivacy

sealed class ConsentState: SERTransition.Success() {

     class Configure(
         val listConsents: List<PreferencesPrivacy>,
         val listOpposites: List<PreferencesPrivacy>
     ): ConsentState() {
         override fun equals(other: Any?): Boolean {
             if (this === other) return true
             if (other !is Configure) return false

             if (listConsents != other.listConsents) return false
             if (listOpposites != other.listOpposites) return false

             return true
         }

         override fun hashCode(): Int {
             var result = listConsents.hashCode()
             result = 31 * result + listOpposites.hashCode()
             return result
         }

         override fun toString(): String {
             return "Configure(listConsents=$listConsents, listOpposites=$listOpposites)"
         }


     }
     object Accept: ConsentState()
     object Reject: ConsentState()
     object Skip: ConsentState()
     object Continue: ConsentState()
     /**
      * Unlike the singleton objects above, each Dismiss() is a new instance with identity
      * equality, so two Dismiss events never compare equal.
      */
     class Dismiss: ConsentState()
}
