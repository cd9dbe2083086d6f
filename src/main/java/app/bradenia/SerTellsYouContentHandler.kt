package app.bradenia

import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioState
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel.SerTellsYou

class SerTellsYouContentHandler(
    private val viewModel: CalreRioViewModel,
) : (SerTellsYou.Content) -> Unit{
    override fun invoke(content: SerTellsYou.Content) {
        val serTellsYouContentItems = viewModel.serTellsYouContentItems
        // Skip a block already stored under this elementId, so reloading it doesn't add a
        // duplicate.
        if (serTellsYouContentItems.any {
            it.elementId == content.elementId
            }) {
            return
        }
        content.sTyContent.forEach {
            if (it.card.programPodcastId.isNotEmpty()) {
                // Only the first podcast id of each card is used.
                val podcastId = it.card.programPodcastId.get(0).toInt().toString()

                val afterMiviRia = HomeEventHandler(viewModel)
                viewModel.getMiviRiaUseCase.execute(
                    podcastId,
                    { error -> viewModel.error.value = error },
                    { miviRia -> viewModel.error.getPodcastId(miviRia, afterMiviRia) },
                )

            }
            // Cards in selectedSectionIds are flagged as in the playlist before the block is
            // stored.
            if (viewModel.selectedSectionIds.contains(it.card.cardId)) it.card.inPlaylist = true
        }
        // Cards with an empty cardId are left out of the stored block.
        viewModel.serTellsYouContentItems.add(SerTellsYou.Content(content.elementId, ArrayList(content.sTyContent.filter { it.card.cardId.isNotEmpty() })))

        // Update play pause button
        (viewModel.playerStateLiveData.value as CalreRioState.PlayerState?)?.let {
            val itemId = it.value?.playerItem?.itemId
            // Every stored block is scanned, so cards in older blocks are also marked as playing.
            viewModel.serTellsYouContentItems.forEach {
                it.sTyContent.firstOrNull {
                    it.card.cardId == itemId
                }?.let {
                    it.card.playing = true
                }
            }
        }
        (viewModel.playerStateLiveData.value as CalreRioState.PlayerState?)?.value?.let {
            viewModel.updateSerTellsYouItems(it)
        }
        // The whole accumulated list is published, not just the new block.
        viewModel.serTellsYouContentLiveData.value = CalreRioState.SerTellsYouContent(
            viewModel.serTellsYouContentItems
        )

    }
}
