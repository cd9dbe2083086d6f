/*
 * Resumes a suspended coroutine with a copy of the given section whose cards are built from the
 * received content's sect.
 */
package app.cover2

import cards.transformToCard
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import kotlin.coroutines.Continuation

class SectionCardResumeCallback(
    private val continuation: Continuation<SectionEntity>,
    private val section: SectionEntity
) : (CalreRioRecyclerModel.SerCantMiss.Content) -> Unit {
    override fun invoke(result: CalreRioRecyclerModel.SerCantMiss.Content) {
        val cards: List<Card> = transformToCard(result.sect)
        val newSection = section.copy(cards = cards)
        continuation.resumeWith(Result.success(newSection))
    }
}
