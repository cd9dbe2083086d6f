/*
 * Sealed base for the YouTube screen's view state; it declares no members.
 */
package com.nordetor.ser.presentation.screens.player.video.youtube

import com.nordetor.ser.presentation.SERState

sealed class YoutubeViewState : SERState()
