// Stand-in for the ad SDK's floating dialog (closed when its timer or close button fires).
package dialogs

/** A dialog that closes itself; [finish] closes it, animated or not. */
fun interface FloatingDialog {
    fun finish(animated: Boolean)
}
