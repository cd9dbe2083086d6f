package player.click

/**
 * The host of the player view (the screen that shows the minimized and the full player over its
 * content).
 */
interface PlayerCallback
