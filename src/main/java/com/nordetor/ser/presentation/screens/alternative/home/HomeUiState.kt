/*
 * Two UI payloads: Data wraps loaded home content and State wraps a player state.
 */
package com.nordetor.ser.presentation.screens.alternative.home

import app.home.AlternativeHome
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity

sealed class HomeUiState {
    data class Data(val alternativeHome: AlternativeHome): HomeUiState()
    data class State(val state: SERPlayerStateEntity): HomeUiState()
}
