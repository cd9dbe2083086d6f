package com.nordetor.ser.presentation.screens.home.serpod.podcast

/** What the podcast's follow button tells its screen. */
sealed class MelvaTraEvent {
    /** A message (a string resource) for the top of the screen. */
    class ShowMessage(val message: Int) : MelvaTraEvent()

    /** The podcast, named by its title, is now followed. */
    class Followed(val title: String) : MelvaTraEvent()

    /** Following needs a logged-in user. */
    object LoginRequired : MelvaTraEvent()
}
