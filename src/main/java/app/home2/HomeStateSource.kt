package app.home2

import app.home.AlternativeHome
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Where the alternative home's settings come from (the Realtime Database key `alternativeHome`):
 * get returns the current value, updated as the source changes.
 */
interface HomeStateSource {
    fun get(): MutableStateFlow<AlternativeHome>
}
