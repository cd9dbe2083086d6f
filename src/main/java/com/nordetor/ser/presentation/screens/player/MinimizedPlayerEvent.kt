/*
 * Transitions the minimized player sends: Maximized with title and duration on a tap, Close when
 * playback fails.
 */
package com.nordetor.ser.presentation.screens.player

import app.screen.SERTransition as ScreenTransition

sealed class MinimizedPlayerEvent : ScreenTransition.Success() {
    data class Maximized(val title: String, val duration: String) : MinimizedPlayerEvent()
    object Close : MinimizedPlayerEvent()
}
