package app.clicklink

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Builds texts with tappable parts (the legal texts of the register screens): each part is found
 * in the text and carries a span that runs its action. The TextView needs LinkMovementMethod for
 * the taps to arrive.
 */
object LinkText {

    /**
     * [text] with its first occurrence of [part] tappable, drawn as a default link. A part not
     * found leaves the text plain.
     */
    fun withLink(text: String, part: String, onClick: () -> Unit): SpannableString {
        val content = SpannableString(text)
        val start = text.indexOf(part)
        if (start >= 0 && part.isNotEmpty()) {
            content.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick()
                }
            }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return content
    }

    /**
     * [text] with the first occurrence of each link's text tappable, underlined and drawn in
     * [color] (ClickableLinkSpan).
     */
    fun withLinks(text: String, color: Int, links: Array<Pair<String, () -> Unit>>): SpannableString {
        val content = SpannableString(text)
        for ((part, action) in links) {
            val start = text.indexOf(part)
            if (start >= 0 && part.isNotEmpty()) {
                content.setSpan(ClickableLinkSpan(action, color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return content
    }
}
