package utils

/**
 * A length in dp as pixels of this screen (the same rounding as extensions.dpToPx).
 */
fun Int.toDp(): Int = extensions.dpToPx(this)
