/*
 * Row holder exposing its PlayerListBinding and an optional owning adapter.
 */
package app.programs

import base.BaseViewHolder
import ui.binding.PlayerListBinding

class ProgramListItemViewHolder(val binding: PlayerListBinding) : BaseViewHolder(binding.root) {

    var adapter: ProgramListAdapter? = null
}
