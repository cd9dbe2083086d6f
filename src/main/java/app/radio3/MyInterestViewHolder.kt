/*
 * Ties a BaseViewHolder to the CardBinding whose root it displays.
 */
package app.radio3

import ui.binding.CardBinding
import base.BaseViewHolder

class MyInterestViewHolder(val binding: CardBinding): BaseViewHolder(binding.root)
