/*
 * Acts as one function object whose work is chosen by kind. Kinds 0 to 2 store the incoming
 * producer scope on an ads observer, kind 3 reloads a contextual dialog with ads, kind 4 rebuilds
 * the focus indicator screen, kind 5 does nothing and every other kind posts a sticky ad state. A
 * kind that does not match the real types of target or p1 throws ClassCastException.
 */
package app.ads3

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsActivity
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListState
import focus.FocusOverlayView
import ui.PostScrollFocusModel
import kotlinx.coroutines.channels.ProducerScope

/**
 * Callback shared by several call sites; [kind] selects what is done with [target].
 */
class AdsCallbackSwitch(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * Casts to ProducerScope<Any?> and List<AdvertismentEntity> check only the raw type, so a
     * wrong element type is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The bare cast smart-casts p1 so the assignment below accepts it, and it throws
                // if p1 is not a ProducerScope.
                p1 as ProducerScope<Any?>
                val observer = target as BulletinAdsObserver
                observer.adStateFlow = p1
            }
            1 -> {
                p1 as ProducerScope<Any?>
                val observer = target as CategoryAdsObserver
                observer.adStateFlow = p1
            }
            2 -> {
                p1 as ProducerScope<Any?>
                val observer = target as ObserveSerPodAds
                observer.resultChannel = p1
            }
            3 -> {
                p1 as List<AdvertismentEntity>
                val fragment = target as ContextualDialogFragment
                // Reloads the dialog for its current item's id and program, with null and an empty
                // list in the middle and the received ads last.
                fragment.loadContent(
                    fragment.getItem().id,
                    fragment.getItem().idProgram,
                    null,
                    emptyList(),
                    p1
                )
            }
            4 -> {
                val focusModel = p1 as PostScrollFocusModel
                val activity = target as FocusIndicatorsActivity
                activity.loadShowcases()
                val models = activity.focusIndicatorsModelList
                val currentIndex = activity.currentIndex
                // Indexing throws if currentIndex is outside the list.
                val model = models[currentIndex]
                val title = model.title
                val layoutId = model.layout
                val key = model.key
                val metrics = focusModel.cxFocusView
                val layoutParams = focusModel.cyFocusView
                val rect = focusModel.rect
                val index = model.index
                // Keeps title, layout, key and index from the old entry but takes both focus
                // measures and the rect from the scroll focus model.
                val updatedModel = FocusIndicatorsModel(title, layoutId, key, metrics, layoutParams, rect, index)
                models[currentIndex] = updatedModel
                val overlayView = FocusOverlayView(activity)
                activity.layout = overlayView
                activity.onIndexChangedListener = activity
                // The new overlay becomes both the activity's layout and its content view before
                // listeners are bound and the current indicator is shown.
                activity.setContentView(overlayView)
                activity.bindListeners()
                activity.showCurrentIndicator()
            }
            5 -> {}
            else -> {
                // Every kind other than 0 to 5, negative values included, lands here.
                val ad = p1 as AdvertismentEntity
                val viewModel = target as SerPodProgramListViewModel
                val state = SerPodProgramListState.StickyAdState(ad)
                viewModel.stickyAdStateLiveData.setValue(state)
            }
        }
    }
}
