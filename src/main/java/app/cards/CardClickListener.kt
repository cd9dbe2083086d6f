/*
 * Handles a click by passing the bound card and the optional list view to
 * CardPagedViewHolder.openCard, always with the section label "title".
 */
package app.cards

import android.view.View
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView

class CardClickListener(val viewHolder: CardPagedViewHolder, val paged: CardPaged, val recyclerView: CalreRioRecyclerView?): View.OnClickListener {
    override fun onClick(view: View?) {
        CardPagedViewHolder.openCard(paged,recyclerView,"title")
    }
}
