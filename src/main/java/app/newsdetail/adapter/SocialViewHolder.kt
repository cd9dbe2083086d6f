package app.newsdetail.adapter

import base.BaseViewHolder
import ui.binding.AdCardBinding

/**
 * A social-network embed of a news detail: the binding's content view is the WebView that loads
 * it.
 */
class SocialViewHolder(
    val binding: AdCardBinding
) : BaseViewHolder(binding.root)
