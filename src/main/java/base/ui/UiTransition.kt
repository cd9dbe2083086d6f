package base.ui

/**
 * One-off event a view model sends to its screen (navigation, dialogs, errors), as opposed to
 * the state the screen renders. Screens receive it in handleEvent.
 */
abstract class UiTransition
