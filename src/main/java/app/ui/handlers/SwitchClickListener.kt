/*
 * Routes a click to one of many screen actions chosen by switchId, with p1 and p2 carrying the two
 * objects that action needs. onClick casts p1 and p2 to the types its branch expects, so a
 * listener built with a switchId and arguments that don't match fails with ClassCastException only
 * when clicked. Each branch either forwards to a callback or listener held by the cast object,
 * builds and shows a dialog, or hands an item to the player queue or a view model. Any switchId
 * outside 0 to 12 falls to the section branch. Nothing is kept between clicks; all state lives in
 * p1 and p2.
 */
package app.ui.handlers

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.os.bundleOf
import ui.binding.SectionBinding
import app.detail.audio.AudioDownloadViewHolder
import app.detail.audio.DetailAdapter
import app.detail.audio.ProgramLastAudioHolder
import extensions.showDialog
import app.galnovia.LiveAlternativeViewHolder
import app.player2.QueueLoader
import app.playlist2.PlaylistAudioAdapter
import app.home.sections.SectionAdapter
import app.home.videos.VideoListAdapter
import app.home.videos.VideoListViewHolder
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.adapters.AllStationsAdapter
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import io.didomi.sdk.kg_2
import io.didomi.sdk.pi_2
import io.didomi.sdk.rf_2
import io.didomi.sdk.uj
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import playeritems.setPublicationDate

class SwitchClickListener(
    val switchId: Int,
    val p1: Any?,
    val p2: Any?
) : View.OnClickListener {

    // The second argument only tells this constructor apart from the primary one
    constructor(p1: Any?, discriminator: Int, switchId: Int, p2: Any?) : this(switchId, p1, p2)

    /**
     * The unchecked casts are needed for the function-typed branches 4, 10 and 11: generic
     * parameters are erased at run time, so those casts only check for Function1 itself, and a
     * wrong parameter type fails later, inside the call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Only branches 10 and 11 use the clicked view; every other branch ignores it.
        when (switchId) {
            // Case 0: p1 is the grill pager fragment and p2 the grill item to queue; a null p1 or
            // p2 throws at the cast instead of being skipped.
            0 -> {
                (this@SwitchClickListener.p1 as GrillViewPagerFragment).updatePlayerQueue(this.p2 as GrillDomainEntity)
            }
            1 -> {
                val newsCover: NewsCoverEntity = this.p1 as NewsCoverEntity
                val fragment: SerNewsFragment = this.p2 as SerNewsFragment
                // The cover is flagged as playing before the queue is loaded, so the flag is
                // already set if loading throws.
                newsCover.isPlaying = true
                // The player handle comes from the news fragment's view model at click time and is
                // handed to QueueLoader.load with a one-item list.
                val playNewsAudio = fragment.viewModel.playNewsAudio
                // Fields with no counterpart on the cover keep their empty defaults; a null photo or
                // audio URL also becomes "". The date is not a constructor argument, so it goes into
                // the item's extras once the item is built.
                QueueLoader.load(
                    playNewsAudio.playPlayer,
                    listOf(SERPlayerItemEntity.Podcast(
                        title = newsCover.titleFront,
                        coverUrl = newsCover.audioPhoto ?: "",
                        url = SERPlayerPodcastUrlEntity(newsCover.audioUrl ?: "")
                    ).apply { setPublicationDate(util.TextFormats.formatDate(newsCover.date)) }),
                    0,
                    30
                )
            }
            2 -> {
                // p1 is the download row holder and p2 the podcast it shows; the adapter and its
                // listener are looked up at click time, not when this listener was built.
                val holder: AudioDownloadViewHolder = this.p1 as AudioDownloadViewHolder
                val podcast = this.p2 as DetailDomainEntity.PodcastDomainEntity
                // The click is dropped when the holder's adapter has no listener.
                val adapter: DetailAdapter = holder.adapter
                val listener = adapter.listener
                if (listener != null) {
                    listener.onEntitySelected(podcast)
                }
            }
            // Case 3 has the same shape as case 2 for the last-program row, but the holder's
            // adapter is itself nullable and receives the entity through onSuccess; a null adapter
            // drops the click.
            3 -> {
                val holder: ProgramLastAudioHolder = this.p1 as ProgramLastAudioHolder
                val lastProgram = this.p2 as DetailDomainEntity.LastProgramDomainEntity
                val tmp2 = holder.adapter
                if (tmp2 != null) {
                    tmp2.onSuccess(lastProgram)
                }
            }
            // Case 4 hands the card to a plain callback; whatever the callback returns is
            // discarded.
            4 -> {
                (this@SwitchClickListener.p1 as Function1<Card, Any?>).invoke(this.p2 as Card)
            }
            // Case 5 ignores p1 and only hides the ad view of the section binding in p2, so p1 may
            // be anything, including null.
            5 -> {
                (this.p2 as SectionBinding).adView.visibility = View.GONE
            }
            6 -> {
                val holder: VideoListViewHolder = this@SwitchClickListener.p1 as VideoListViewHolder
                val model: VideoModel = this.p2 as VideoModel
                val adapter: VideoListAdapter? = holder.adapter
                // Without an adapter on the holder, or a fragment on that adapter, the click does
                // nothing.
                if (adapter != null) {
                    val fragment: VideoListFragment? = adapter.fragment
                    if (fragment != null) {
                        // Two entries are added in this order, save first and share second, each
                        // passing false and 0 as its last two arguments.
                        val optionsList: MutableList<ContextualItem> = ArrayList<ContextualItem>()
                        val string: String = fragment.resources.getString(2131952289)
                        optionsList.add(
                            ContextualItem(
                                2131231101,
                                string,
                                ContextualDialogFragment.ContextualItemType.SAVE,
                                "video",
                                false,
                                0
                            )
                        )
                        optionsList.add(
                            ContextualItem(
                                2131231404,
                                fragment.resources.getString(2131952294),
                                ContextualDialogFragment.ContextualItemType.SHARE, "audio",
                                false,
                                0
                            )
                        )
                        // The video's page travels as tfpUrl, the link the share option offers
                        // for "video".
                        val viewEntry: ContextualDialogViewEntry = ContextualDialogViewEntry(
                            id = model.id,
                            title = model.title,
                            urlImage = model.urlImage,
                            options = optionsList,
                            typeElement = "video",
                            tfpUrl = model.urlViewVideo
                        )
                        val dialog = ContextualDialogFragment()
                        // The entry is stored in the arguments bundle under the key "args".
                        dialog.arguments = bundleOf("args" to viewEntry)
                        // The video list fragment becomes the dialog's listener, so the picked
                        // option is reported back to that screen.
                        dialog.listener = fragment
                        // "video_menu" is the tag passed with the dialog to showDialog.
                        fragment.showDialog(dialog, "video_menu")
                    }
                }
            }
            // Case 7 forwards the playlist row's model to the adapter's optionsAction callback.
            7 -> {
                (this.p1 as PlaylistAudioAdapter).optionsAction.invoke(this.p2 as MyPlaylistAudioModel)
            }
            8 -> {
                val fragment: EditProfileFragment = this@SwitchClickListener.p1 as EditProfileFragment
                // This is the fragment's own Calendar, so the set call below changes the
                // fragment's stored date as well as setting the picker's limit.
                val calendar: Calendar = fragment.calendar
                val year: Int = calendar.get(Calendar.YEAR)
                val month: Int = calendar.get(Calendar.MONTH)
                val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
                // The fragment itself is the date-set listener. The picker opens on the year,
                // month and day read before the calendar is changed.
                val r: DatePickerDialog = DatePickerDialog(fragment.requireContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, fragment, year, month, day)
                val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy")
                // Latest selectable birth date is 14 years before the current year
                val yearInt: Int = simpleDateFormat.format(Date().time).toInt() - 14
                fragment.calendar.set(yearInt, month, day, 0, 0, 0)
                // maxDate is in milliseconds since the epoch. It is taken from the calendar after
                // the year has been moved back, with hour, minute and second set to zero.
                r.datePicker.maxDate = calendar.time.time
                // The window may be null; when present, its background is made transparent.
                r.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                r.show()
            }
            9 -> {
                val radioStation = this.p2 as RadioStationEntity
                // p1 is the station list's adapter; the click is dropped when its listener is not
                // the search screen. The view model makes the station current and then leaves the
                // screen or offers to move the push subscriptions to it.
                val fragment = (this@SwitchClickListener.p1 as AllStationsAdapter).listener as? RadioStationSearchFragment
                if (fragment != null) {
                    fragment.viewModel.selectStation(radioStation)
                }
            }
            // Cases 10 and 11 pass p1 as a one-argument callback, together with p2 and the clicked
            // view, to the static e methods of library classes; the cast does not check the
            // callback's parameter type.
            10 -> {
                pi_2.e(this@SwitchClickListener.p1 as Function1<Any?, Unit>, this.p2 as uj.a_2, view)
            }
            11 -> {
                rf_2.e(this@SwitchClickListener.p1 as Function1<Any?, Unit>, this.p2 as kg_2.c_2, view)
            }
            // Case 12 unwraps the live entry from the alternative model and reports it through the
            // holder's click callback.
            12 -> {
                (this@SwitchClickListener.p1 as LiveAlternativeViewHolder).clickCallback.onLiveItemClick((this.p2 as CalreRioRecyclerModel.Live.Alternative).live)
            }
            else -> {
                // Every other switchId, including negative ones, lands here; a null fragment on
                // the section adapter drops the click.
                val holder: SectionAdapter = this.p1 as SectionAdapter
                val section = this.p2 as SectionEntity
                val serPodFragment: SerPodFragment? = holder.fragment
                serPodFragment?.openSection(section)
            }
        }
    }
}
