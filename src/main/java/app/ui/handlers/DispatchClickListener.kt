/*
 * Turns a tap into one of several screen actions, picked by the integer type given at
 * construction. Each branch casts owner and item to the pair of types its code expects. It then
 * forwards them to an adapter, listener, callback, fragment or view model event. Codes 0 to 14
 * each have a branch, and every other value goes to the section branch. The creator must pair each
 * code with matching objects, because a wrong pairing only fails when the view is clicked.
 */
package app.ui.handlers

import android.view.View
import com.nordetor.ser.common.entities.MoreInfoEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListAction
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeModel
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serdata.entities.specialfeat.SerSpecialFeaturedEntity
import ui.binding.LoginBinding
import ui.binding.SearchDialogBinding
import app.detail.audio.AudioDownloadViewHolder
import app.detail.audio.ProgramLastAudioHolder
import app.detail.DownloadViewHolder
import io.didomi.sdk.gm
import io.didomi.sdk.vl
import io.didomi.sdk.zl
import app.settings.maxsize.MaximumSizeAdapter
import app.newsdetail.adapter.MoreInfoListener
import app.player5.VideoPlayerViewEntry
import privacy.preferences.PreferenceItemAdapter
import app.home.sections.SectionAdapter
import app.calrerio.podcasts.CalreRioCantMissViewHolder
import app.calrerio.SerSpecialFeaturedViewHolder
import app.home3.RadioStationAdapter
import app.home.videos.VideoListViewHolder

/**
 * owner and item are held as Any? and cast only inside onClick, so construction accepts anything.
 * A type that does not match the code makes the cast throw on the first click.
 */
class DispatchClickListener(private val type: Int, private val owner: Any?, private val item: Any?)
    : View.OnClickListener {

    /**
     * The unchecked warning comes from branch 10, where item is cast to a function type whose
     * parameter cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when(type) {
            1 -> {
                val target = owner as AudioDownloadViewHolder
                val audio = item as DetailDomainEntity.PodcastDomainEntity
                // The safe calls make the tap do nothing when the holder has no adapter or the
                // adapter has no listener.
                target.adapter
                    ?.listener
                    ?.onPodcastSelected(audio)
            }
            2 -> {
                // Here owner is the entity and item is the holder, the reverse of most branches,
                // so the creator must pass them in this order.
                val target = owner as DetailDomainEntity.LastProgramDomainEntity
                val holder = item as ProgramLastAudioHolder
                // The entity is marked as not playing before the download is requested. The
                // holder's adapter is cast to a nullable AudioActions, so a null adapter skips the
                // request.
                target.isPlaying = false
                (holder.adapter as ProgramLastAudioHolder.AudioActions?)?.onDownload(target)
            }
            3 -> {
                val target = owner as DownloadViewHolder
                val audio = item as DetailDomainEntity.AudioDomainEntity
                target.adapter?.openDetail(audio)
            }
            4 -> {
                val target = owner as MoreInfoEntity
                // A non-empty newsId sends the whole entity to onMoreInfoClicked, while an empty
                // one sends only its url to onSpecialContentClicked. A null listener drops the
                // tap.
                val listener = item as MoreInfoListener?

                if (target.newsId.length > 0) {
                    listener?.onMoreInfoClicked(target)
                } else {
                    listener?.onSpecialContentClicked(target.url)
                }
            }
            5 -> {
                val target = owner as CalreRioRecyclerModel.SerCantMiss.Content
                val holder = item as CalreRioCantMissViewHolder
                // Without a section nothing is sent; with one, the title and the section go to the
                // holder's callback.
                target.sect?.let {
                    holder.callback.onCantMissClick(target.title,
                        it)
                }
            }
            6 -> {
                val target = owner as VideoListViewHolder
                val video = item as VideoModel
                // Nothing happens unless the holder's adapter has a fragment, whose view model
                // receives the play event.
                target.adapter?.fragment?.let { fragment ->
                    val videoModel = DetailDomainEntity.VideoDomainEntity(
                        name = video.title, image = video.urlImage, url = video.urlViewVideo, author = video.author,
                        tagRadioStationName = video.radioStationNormalized, tagProgramName = video.programNormalized, tagSectionName = video.sectionNormalized)

                    // Every entry takes its normalized station, program and section from its own
                    // video. So indexOf below finds the clicked entry only through
                    // equality between separately built instances.
                    val videos = fragment.viewModel.videos?.map { videoModel ->
                        DetailDomainEntity.VideoDomainEntity(
                            name = videoModel.title, image = videoModel.urlImage, url = videoModel.urlViewVideo, author = videoModel.author,
                            tagRadioStationName = videoModel.radioStationNormalized, tagProgramName = videoModel.programNormalized, tagSectionName = videoModel.sectionNormalized) }

                    // The entry holds an empty first argument, the clicked video's index in the
                    // rebuilt list, and the list itself. With three videos and a click on the
                    // second, the index is 1. An unmatched video gives -1, and when the view model
                    // has no videos the index is -1 and the list is empty.
                    fragment.viewModel.eventLiveData.value = VideoListAction.Video(VideoPlayerViewEntry("",
                        videos?.indexOf(videoModel) ?: -1, videos ?: listOf()), video.title)
                }
            }
            7 -> {
                val target = owner as SerSpecialFeaturedViewHolder
                val model = item as SerSpecialFeaturedEntity
                target.callback.onFeaturedItemClick(model)
            }
            8 -> {
                val target = owner as MaximumSizeAdapter
                val model = item as MaximumSizeModel
                // indexOf returns the first equal model's position, or -1 when the model is no
                // longer in the current list, and that value reaches onItemClick unchanged.
                val position: Int = target.currentList.indexOf(model)
                target.onItemClick.invoke(model, position)
            }
            9 -> {
                val target = owner as LoginFragment
                val inputs = item as LoginBinding
                val viewModel = target.viewModel
                // Both fields are read at tap time, so the request uses whatever is typed at that
                // moment.
                val email = inputs.emailField.getText()
                val password = inputs.passwordField.getText()
                val product = target.origin.product

                // doLogin stores the typed email in the login form and posts Loading before the
                // request starts. setValue requires the main thread, which onClick runs on.
                viewModel.doLogin(email, password, inputs.rememberPassword.isChecked, product)

                // The click is tracked on every tap, once doLogin has returned.
                target.viewModel.analyticsManager.trackButtonClick("inicio sesion", "inicio sesion", true)
            }
            10 -> {
                val target = owner as RadioStationEntity
                val callback = item as (RadioStationEntity) -> Unit

                // Tapping the station that is already selected does not call the callback.
                if (!target.isSelected) {
                    callback(target)
                }
            }
            11 -> {
                val holder = owner as zl.a_2
                val model = item as vl.e_2
                gm.g(holder, model, v)
            }
            12 -> {
                val holder = owner as PreferenceItemAdapter
                holder.onItemClick.invoke((item as PreferencesPrivacy).idAuto)
            }

            13 -> {
                val target = owner as SearchDialog
                val binding = item as SearchDialogBinding

                // The keyboard is hidden before the search text is applied.
                target.hideKeyboard(binding.inputSearchText)

                target.setSearchText(binding.inputSearchText.text.toString())
            }

            14 -> {
                val target = owner as RadioStationAdapter
                val radioStation = item as RadioStationEntity

                // A null activity or view model drops the tap. Setting value needs the main
                // thread, where onClick runs.
                target.activity?.viewModel?.eventLiveData?.value = HomeAction.PlayStationAction(radioStation)
            }

            0 -> {
                // owner may be null, in which case the tap is ignored, but item is cast to a
                // non-null type and must be present.
                val target = owner as GrillViewPagerFragment?
                val grill = item as GrillDomainEntity
                target?.refreshPlayingState(grill)
            }

             else -> {
                 // Every type outside 0 to 14 lands here, so owner must be a SectionAdapter and
                 // item a SectionEntity.
                 val target = owner as SectionAdapter
                 val model = item as SectionEntity
                 target.fragment?.openSection(model)
            }
        }
    }
}
