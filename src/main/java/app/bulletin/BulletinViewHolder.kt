/*
 * Holds the ProgressMessageBinding for ordinary, non-ad bulletin rows built by BulletinAdapter.
 */
package app.bulletin

import base.BaseViewHolder
import ui.binding.ProgressMessageBinding

class BulletinViewHolder(val binding: ProgressMessageBinding) : BaseViewHolder(binding.root)
