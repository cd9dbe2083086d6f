/*
 * View holder that renders a news entity's HTML text, links included, into the bound title view.
 */
package app.newsdetail.adapter

import base.BaseViewHolder
import android.text.Html
import android.text.method.LinkMovementMethod
import com.nordetor.ser.common.entities.NewsDetailEntity
import ui.binding.TitleBinding

class ParagraphViewHolder(
    val binding: TitleBinding
) : BaseViewHolder(binding.root) {

    fun bind(entity: NewsDetailEntity) {
        binding.tvTitle.apply {
            text = Html.fromHtml(entity.text, Html.FROM_HTML_MODE_LEGACY)
            // Needed so links parsed from the HTML respond to taps instead of showing as plain
            // styled text.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
