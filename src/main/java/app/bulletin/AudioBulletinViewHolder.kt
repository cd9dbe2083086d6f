/*
 * Holds the ad card binding for list rows whose item type is advertisment.
 */
package app.bulletin

import ui.binding.AdCardBinding
import base.BaseViewHolder

class AudioBulletinViewHolder(val binding: AdCardBinding) : BaseViewHolder(binding.root)
