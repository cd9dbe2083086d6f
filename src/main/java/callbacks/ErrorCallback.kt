package callbacks

/**
 * Marks an activity that hosts the player and reports screen errors itself (the home shell and
 * the offline screen). It declares no members.
 */
interface ErrorCallback
