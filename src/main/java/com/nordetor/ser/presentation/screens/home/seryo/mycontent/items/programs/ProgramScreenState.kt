/*
 * Declares screen transitions: a Loading flag toggled around the list load, and a Program carrying
 * an id and name.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs

import app.screen.SERTransition

sealed class ProgramScreenState : SERTransition.Success() {
    data class Loading(val toShow: Boolean) : ProgramScreenState()
    data class Program(
        val id:String,
        val name:String
    ): ProgramScreenState()
}
