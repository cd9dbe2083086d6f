package calrerio.tellsyou

import base.BaseViewHolder
import ui.binding.TwoViewBinding

/**
 * Clase que almacena el binding del componente Tells You Tab para ser utilizado en el ViewHolder del Adapter [TellsYouTabAdapter]
 * @see BaseViewHolder
 * @property binding Binding con el layout del componente
 *
 */

class TellsYouTabViewHolder(val binding: TwoViewBinding) : BaseViewHolder(binding.root)
