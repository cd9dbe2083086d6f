package ui

import android.graphics.Rect

/**
 * Holds the scroll focus coordinates [cxFocusView] and [cyFocusView], which may be null,
 * and the [rect] of the focus area.
 */
data class PostScrollFocusModel(
    val cxFocusView: Float?,
    val cyFocusView: Float?,
    val rect: Rect
)
