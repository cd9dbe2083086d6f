package com.nordetor.ser.presentation.screens.player

/**
 * The taps of the minimized player, posted to its view model.
 */
sealed class MinimizedPlayerAction {
    /** The bar itself: open the full player. */
    object SelectPlayer : MinimizedPlayerAction()

    /** Any button: the first-use hint over the bar goes away. */
    object DismissTooltip : MinimizedPlayerAction()
    object PlayOrResume : MinimizedPlayerAction()
    object Pause : MinimizedPlayerAction()

    /** The item's menu, which the full player shows. */
    object Menu : MinimizedPlayerAction()
    object Close : MinimizedPlayerAction()
}
