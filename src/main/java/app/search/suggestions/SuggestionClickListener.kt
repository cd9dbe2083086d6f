package app.search.suggestions

import android.view.View

/**
 * Tap on the image of a suggestion in the watch tab. The row carries no action of its own there
 * (the watch tab lists no results to open), so the tap is consumed without effect.
 */
class SuggestionClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
