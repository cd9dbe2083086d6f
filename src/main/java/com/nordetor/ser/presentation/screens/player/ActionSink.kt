package com.nordetor.ser.presentation.screens.player

/**
 * Where a player screen posts what the user did; the view model handles each value at once.
 */
fun interface ActionSink<T> {
    fun post(value: T)
}
