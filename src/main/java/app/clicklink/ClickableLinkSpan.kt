package app.clicklink

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(val onClickAction: () -> Unit, val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction()
    }

    /**
     * Keeps the default span drawing, then replaces the colour and always underlines the text.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}
