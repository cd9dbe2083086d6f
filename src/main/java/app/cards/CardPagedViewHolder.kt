/*
 * Holds a CardPagedBinding and exposes openCard, which routes a card click to callbacks on the
 * list view.
 */
package app.cards

import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import base.BaseViewHolder
import ui.binding.CardPagedBinding

class CardPagedViewHolder(val binding: CardPagedBinding) : BaseViewHolder(binding.root){
    companion object {
        fun openCard(paged: CardPaged, recyclerView: CalreRioRecyclerView?, section: String) {
            // A non-empty cardProgramId takes priority and shares the program through
            // elriNoCallback. Otherwise a card with both cardId and programTitle is reported as
            // selected. A card matching neither case, or a null recyclerView, leads to no call.
            if (paged.cardProgramId?.isNotEmpty() == true) {
                recyclerView?.let {
                    recyclerView.elriNoCallback?.onContentShared(
                        paged.cardProgramId ?: "",
                        paged.titleCarrusel ?: "",
                        section
                    )
                }
            } else if (paged.cardId != null && paged.programTitle != null) {
                recyclerView?.onContentSelected(paged.cardId, paged.programTitle, section)
            }
        }
    }
}
