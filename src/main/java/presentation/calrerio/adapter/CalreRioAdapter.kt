/*
 * Turns a list of CalreRioRecyclerModel items into home-feed rows. getItemViewType maps each
 * item's subtype to an integer, and onCreateViewHolder turns that integer into an inflated layout
 * plus a section holder. Most branches find each required child view by ID, wrap them in a binding
 * object and pass it with the matching CalreRioRecyclerView to the holder. onBindViewHolder hands
 * each holder its item, its position and the shared adPositions list, then records ad positions
 * after the bind. playerState is not pushed on assignment; it reaches the live play buttons only
 * when a holder is attached to the window.
 */
package presentation.calrerio.adapter

import ui.binding.AdCardBinding
import app.calrerio.ads.CalreRioAdViewHolder
import app.home.calrerio.CalreRioAlertBarHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.AudioItemBinding
import ui.binding.CantMissBinding
import ui.binding.LiveAlternativeBinding
import ui.binding.ConstraintBinding
import ui.binding.HeaderFooterBinding
import ui.binding.ElriNoBinding
import ui.binding.RecyclerBinding
import ui.binding.RecyclerItemBinding
import ui.binding.CalreRioAlertBarBinding
import ui.binding.CalreRioMainBinding
import ui.binding.SimpleBinding
import ui.binding.ThreeViewBinding
import app.callbacks.SwitchCallback
import app.calrerio.podcasts.CalreRioCantMissViewHolder
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import ui.binding.CardTextBinding
import com.nordetor.ser.presentation.components.buttonWithIcon.ButtonWithIcon
import com.nordetor.ser.presentation.components.recyclerSerTellsYou.SerTellsYouRecyclerView
import com.nordetor.ser.presentation.components.recyclerSerTellsYouTab.SerTellsYouTabRecyclerView
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.player.state.SERStateEntity
import zalvotra.SerZalvoTraViewHolder
import app.galnovia.CalreRioViewHolder
import app.galnovia.LiveAlternativeViewHolder
import app.galnovia.LiveMainViewHolder
import app.galnovia.MockViewHolder
import app.galnovia.ScheduleViewHolder
import app.galnovia.SerNewsStationViewHolder
import java.util.LinkedHashMap
import app.cards.ElriNoViewHolder
import app.news.ui.CalreRioNewsViewHolder
import app.calrerio.news.NewsIn3MinutesSectionViewHolder
import app.calrerio.SerSpecialFeaturedViewHolder
import app.calrerio.view.SerTellsYouViewHolder
import calrerio.tellsyou.TellsYouTabBinder
import ui.ClickTracker
import app.calrerio.carousel.VideoCarruselViewHolder

/**
 * Sections of the home feed, one view type per CalreRioRecyclerModel subtype. Items are diffed with
 * PlayerEvents. Each CalreRioRecyclerView argument is handed unchanged to the holder for its
 * section; the two news listeners may be null. audioCardAds goes only to SerTellsYouViewHolder.
 */
class CalreRioAdapter(
    ads: LinkedHashMap<Int, Any>,
    private val audioCardAds: LinkedHashMap<Int, Any>,
    private val liveVideoVisible: MutableLiveData<Boolean>,
    private val liveMainRecycler: CalreRioRecyclerView,
    private val liveAlternativeRecycler: CalreRioRecyclerView,
    private val serTellsYouTabRecycler: CalreRioRecyclerView,
    private val serTellsYouRecycler: CalreRioRecyclerView,
    private val serNewsRecycler: CalreRioRecyclerView,
    private val scheduleRecycler : CalreRioRecyclerView,
    private val serCantMissRecycler: CalreRioRecyclerView,
    private val serSpecialRecycler: CalreRioRecyclerView,
    private val newsIn3MinutesRecycler: CalreRioRecyclerView,
    private val zalvoTraRecycler: CalreRioRecyclerView,
    private val elriNoRecycler: CalreRioRecyclerView,
    private val calreRioListener: SwitchCallback?,
    private val playbackListener: ClickTracker?,
    private val videoCarouselRecycler: CalreRioRecyclerView,
    private val alertBarRecycler: CalreRioRecyclerView
) : ListAdapter<CalreRioRecyclerModel, RecyclerView.ViewHolder>(PlayerEvents()) {

    /**
     * Assigning this does not refresh rows already on screen, because it is read only in
     * onViewAttachedToWindow. A null value skips the live-button update on attach.
     */
    var playerState: SERStateEntity? = null
    /**
     * Shared across all holders. It grows by one entry each time an ad item is bound and is
     * emptied only when onCreateViewHolder builds a new ad holder, so its contents depend on bind
     * and create order rather than on the current list.
     */
    private val adPositions = arrayListOf<Any>()

    // El tipo 3 es el de la vista por defecto
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CalreRioRecyclerModel.Live.Main -> 0
        is CalreRioRecyclerModel.Live.Alternative -> 1
        is CalreRioRecyclerModel.Schedule.Content -> 2
        is CalreRioRecyclerModel.SerNews.Content -> 7
        is CalreRioRecyclerModel.SerTellsYou.Tab -> 5
        is CalreRioRecyclerModel.SerTellsYou.Content -> 6
        is CalreRioRecyclerModel.Ad.Content -> 8

        is CalreRioRecyclerModel.SerNews.Station -> 9
        is CalreRioRecyclerModel.SerCantMiss.Content -> 4
        is CalreRioRecyclerModel.SerSpecialFeatured.Content -> 10
        is CalreRioRecyclerModel.NewsIn3Minutes.Content -> 11
        is CalreRioRecyclerModel.SerZalvoTra.Content -> 12
        is CalreRioRecyclerModel.ElriNo.Content -> 13
        is CalreRioRecyclerModel.VideoCarrusel.Content -> 14
        is CalreRioRecyclerModel.AlertBar.Content -> 15
        else -> 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built in onCreateViewHolder, including the default mock one, must extend
        // CalreRioViewHolder, or this cast throws ClassCastException.
        val baseViewHolder = holder as CalreRioViewHolder<*>
        // The holder gets the list as it stands before this position is added. So an ad holder
        // sees only the ad positions bound earlier, not its own.
        baseViewHolder.bind(getItem(position), position, adPositions)
        // This re-runs getItemViewType, so it matches any Ad.Content item. Example: with ads at
        // positions 2 and 5, binding 2 passes [] and leaves [2], and binding 5 then passes [2] and
        // leaves [2, 5]. If 5 needs a new ad holder, though, creation empties the list first, so 5
        // gets [] instead. Rebinding an ad position appends it again, because nothing here removes
        // or checks existing entries.
        if (getItemViewType(position) == 8) adPositions.add(position)
    }

    /**
     * Each branch returns its holder from inside the deepest null check. If any lookup fails,
     * control falls through to the throw at the end of that branch. Branches 7, 8 and 9 use
     * inflate helpers and make no lookups here. Any number without its own branch, including 3,
     * reaches the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the parent's context, so the inflated views use the
        // RecyclerView's theme. Every layout is inflated with attachToRoot false because
        // RecyclerView attaches item views itself.
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(2131558595, parent, false)
                // missingId is set to each ID just before that ID is looked up. So when the chain
                // breaks, it holds the first absent child. Example: if the play button and both
                // texts are found but the ID checked next is not, the throw reports that ID's
                // resource name.
                var missingId = 2131362064
                val buttonPlay = ViewBindings.findChildViewById<ButtonPlay>(view, 2131362064)
                if (buttonPlay != null) {
                    missingId = 2131362071
                    val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362071)
                    if (firstText != null) {
                        missingId = 2131362254
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362254)
                        if (secondText != null) {
                            missingId = 2131362365
                            // This child must exist for the row to be built, but it is not stored
                            // or passed into the binding.
                            if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362365) != null) {
                                missingId = 2131362366
                                val overlay = ViewBindings.findChildViewById<View>(view, 2131362366)
                                if (overlay != null) {
                                    missingId = 2131362671
                                    val shapeableImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362671)
                                    if (shapeableImage != null) {
                                        missingId = 2131362692
                                        val image = ViewBindings.findChildViewById<ImageView>(view, 2131362692)
                                        if (image != null) {
                                            missingId = 2131362810
                                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362810)
                                            if (progressBar != null) {
                                                missingId = 2131363618
                                                val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363618)
                                                if (thirdText != null) {
                                                    missingId = 2131363629
                                                    val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131363629)
                                                    if (fourthText != null) {
                                                        // The cast requires the layout's root to be a
                                                        // ConstraintLayout; any other root type throws
                                                        // ClassCastException here rather than the
                                                        // NullPointerException below.
                                                        val binding = CalreRioMainBinding(
                                                            view as ConstraintLayout, buttonPlay, firstText, secondText,
                                                            overlay, shapeableImage, image, progressBar, thirdText, fourthText
                                                        )
                                                        // Besides its own recycler, this holder also gets
                                                        // liveVideoVisible and the alternative section's
                                                        // recycler, so it can affect the alternative rows.
                                                        return LiveMainViewHolder(binding, liveVideoVisible, liveMainRecycler, liveAlternativeRecycler)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the missing ID into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The alternative live card needs six children, and its root must be a CardView.
            1 -> {
                val view = layoutInflater.inflate(2131558594, parent, false)
                var missingId = 2131362091
                val buttonPlay = ViewBindings.findChildViewById<ButtonPlay>(view, 2131362091)
                if (buttonPlay != null) {
                    missingId = 2131362677
                    val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362677)
                    if (image != null) {
                        missingId = 2131362678
                        // This second image is only checked for presence and is not handed to the
                        // binding.
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362678) != null) {
                            missingId = 2131363617
                            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363617)
                            if (firstText != null) {
                                missingId = 2131363627
                                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363627)
                                if (secondText != null) {
                                    missingId = 2131363752
                                    val label = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363752)
                                    if (label != null) {
                                        // The button is stored as found here.
                                        // onViewAttachedToWindow later casts binding.buttonPlay
                                        // back to ButtonPlay to update it.
                                        val binding = LiveAlternativeBinding(view as CardView, buttonPlay, image, firstText, secondText, label)
                                        return LiveAlternativeViewHolder(binding, liveAlternativeRecycler)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Only a ButtonWithIcon and a separator view are required for schedule rows.
            2 -> {
                val view = layoutInflater.inflate(2131558887, parent, false)
                var missingId = 2131362080
                val buttonWithIcon = ViewBindings.findChildViewById<ButtonWithIcon>(view, 2131362080)
                if (buttonWithIcon != null) {
                    missingId = 2131363185
                    val separator = ViewBindings.findChildViewById<View>(view, 2131363185)
                    if (separator != null) {
                        // The trailing integer is passed unchanged to HeaderFooterBinding; its
                        // meaning lies in that class.
                        val binding = HeaderFooterBinding(view as ConstraintLayout, buttonWithIcon, separator, 2)
                        return ScheduleViewHolder(binding, scheduleRecycler)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // This branch serves SerTellsYou.Content. The outer ConstraintLayout child is only
            // required to exist.
            6 -> {
                val view = layoutInflater.inflate(2131558893, parent, false)
                var missingId = 2131362242
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362242) != null) {
                    missingId = 2131362415
                    val label = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362415)
                    if (label != null) {
                        missingId = 2131363171
                        val tellsYouRecycler = ViewBindings.findChildViewById<SerTellsYouRecyclerView>(view, 2131363171)
                        if (tellsYouRecycler != null) {
                            missingId = 2131363233
                            val title = ViewBindings.findChildViewById<TextView>(view, 2131363233)
                            if (title != null) {
                                // The binding carries the nested SerTellsYouRecyclerView. The
                                // holder additionally receives the audio-card ad map.
                                val binding = ThreeViewBinding(view as ConstraintLayout, label, tellsYouRecycler, title, 2)
                                return SerTellsYouViewHolder(binding, audioCardAds, serTellsYouRecycler)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // This branch serves SerTellsYou.Tab. The ConstraintLayout and the TextView are
            // required but not kept.
            5 -> {
                val view = layoutInflater.inflate(2131558895, parent, false)
                var missingId = 2131362243
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362243) != null) {
                    missingId = 2131363172
                    val tabRecycler = ViewBindings.findChildViewById<SerTellsYouTabRecyclerView>(view, 2131363172)
                    if (tabRecycler != null) {
                        missingId = 2131363647
                        if (ViewBindings.findChildViewById<TextView>(view, 2131363647) != null) {
                            // Only the root and the tab recycler go into the binding. The holder
                            // type is TellsYouTabBinder, which must also be a CalreRioViewHolder
                            // for bind and attach to work.
                            val binding = AdCardBinding(view as ConstraintLayout, tabRecycler, 5)
                            return TellsYouTabBinder(binding, serTellsYouTabRecycler)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Types 7 and 9 inflate the same binding through the same helper, so the same layout
            // is used for news content and station rows.
            7 -> {
                val binding = RecyclerBinding.inflateNews(layoutInflater, parent)
                CalreRioNewsViewHolder(binding, serNewsRecycler)
            }
            // The only holder built without a CalreRioRecyclerView. It gets the two nullable
            // listeners, which are passed on as they are, null or not.
            9 -> {
                val binding = RecyclerBinding.inflateNews(layoutInflater, parent)
                SerNewsStationViewHolder(binding, calreRioListener, playbackListener)
            }
            // All five children are required, but the AppCompatImageView is never passed on.
            4 -> {
                val view = layoutInflater.inflate(2131558864, parent, false)
                var missingId = 2131362175
                val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362175)
                if (firstLayout != null) {
                    missingId = 2131362241
                    val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362241)
                    if (secondLayout != null) {
                        missingId = 2131362654
                        // This image is checked for presence only.
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362654) != null) {
                            missingId = 2131363169
                            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131363169)
                            if (recycler != null) {
                                missingId = 2131363522
                                val title = ViewBindings.findChildViewById<TextView>(view, 2131363522)
                                if (title != null) {
                                    val binding = CantMissBinding(view as ConstraintLayout, firstLayout, secondLayout, recycler, title)
                                    return CalreRioCantMissViewHolder(binding, serCantMissRecycler)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            8 -> {
                // Se reinician las posiciones de los anuncios
                adPositions.clear()
                // The clear above runs only when RecyclerView needs a new ad holder. Recycled ad
                // holders reach onBindViewHolder without emptying the list.
                val binding = AdCardBinding.inflate(layoutInflater, parent)
                // The ad holder receives only its binding; its data arrives through bind, along
                // with adPositions.
                CalreRioAdViewHolder(binding)
            }
            // The special-featured layout's root must be a FrameLayout. The cast happens before
            // any lookup, so a wrong root type fails even when all children exist.
            10 -> {
                val view = layoutInflater.inflate(2131558892, parent, false)
                val root = view as FrameLayout
                var missingId = 2131362332
                // This CardView is required but not kept.
                if (ViewBindings.findChildViewById<CardView>(view, 2131362332) != null) {
                    missingId = 2131362665
                    val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362665)
                    if (image != null) {
                        missingId = 2131363269
                        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363269)
                        if (firstText != null) {
                            missingId = 2131363271
                            val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363271)
                            if (secondText != null) {
                                missingId = 2131363272
                                val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363272)
                                if (thirdText != null) {
                                    // The root FrameLayout is passed twice, filling both the root
                                    // slot and a second view slot of AudioItemBinding.
                                    val binding = AudioItemBinding(root, root, image, firstText, secondText, thirdText)
                                    return SerSpecialFeaturedViewHolder(binding, serSpecialRecycler)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // This branch and branch 12 have the same structure, a recycler plus a separator, but
            // use different layouts and binding classes.
            11 -> {
                val view = layoutInflater.inflate(2131558782, parent, false)
                var missingId = 2131362993
                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131362993)
                if (recycler != null) {
                    missingId = 2131363224
                    val separator = ViewBindings.findChildViewById<View>(view, 2131363224)
                    if (separator != null) {
                        // The trailing integer is forwarded unchanged to SimpleBinding.
                        val binding = SimpleBinding(view as ConstraintLayout, recycler, separator, 0)
                        return NewsIn3MinutesSectionViewHolder(binding, newsIn3MinutesRecycler)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Zalvo tra rows need a RecyclerView and a separator view from their own layout.
            12 -> {
                val view = layoutInflater.inflate(2131558617, parent, false)
                var missingId = 2131362514
                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131362514)
                if (recycler != null) {
                    missingId = 2131362515
                    val separator = ViewBindings.findChildViewById<View>(view, 2131362515)
                    if (separator != null) {
                        val binding = ConstraintBinding(view as ConstraintLayout, recycler, separator, 0)
                        return SerZalvoTraViewHolder(binding, zalvoTraRecycler)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The ElriNo layout's root must be a FrameLayout, and it needs seven children. Two
            // image children are checked for presence and then dropped.
            13 -> {
                val view = layoutInflater.inflate(2131558684, parent, false)
                var missingId = 2131362814
                val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362814)
                if (firstLayout != null) {
                    missingId = 2131362824
                    val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362824)
                    if (secondLayout != null) {
                        missingId = 2131362819
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362819) != null) {
                            missingId = 2131362820
                            // A ShapeableImageView must be present here, even though the binding
                            // does not receive it.
                            if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362820) != null) {
                                missingId = 2131362821
                                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362821)
                                if (firstText != null) {
                                    missingId = 2131362822
                                    val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131362822)
                                    if (recycler != null) {
                                        missingId = 2131362823
                                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362823)
                                        if (secondText != null) {
                                            val binding = ElriNoBinding(
                                                view as FrameLayout, firstLayout, secondLayout, firstText, recycler, secondText
                                            )
                                            return ElriNoViewHolder(binding, elriNoRecycler)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The video carousel needs only a RecyclerView and a title TextView, and its root must
            // be a ConstraintLayout.
            14 -> {
                val view = layoutInflater.inflate(2131558867, parent, false)
                var missingId = 2131363234
                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131363234)
                if (recycler != null) {
                    missingId = 2131363235
                    val title = ViewBindings.findChildViewById<TextView>(view, 2131363235)
                    if (title != null) {
                        val binding = RecyclerItemBinding(view as ConstraintLayout, recycler, title, 1)
                        return VideoCarruselViewHolder(binding, videoCarouselRecycler)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The alert bar needs three TextViews and a CardView under a ConstraintLayout root.
            15 -> {
                val view = layoutInflater.inflate(2131558865, parent, false)
                var missingId = 2131361984
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131361984)
                if (firstText != null) {
                    missingId = 2131361985
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131361985)
                    if (secondText != null) {
                        missingId = 2131361986
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131361986)
                        if (thirdText != null) {
                            missingId = 2131363225
                            val card = ViewBindings.findChildViewById<CardView>(view, 2131363225)
                            if (card != null) {
                                val binding = CalreRioAlertBarBinding(view as ConstraintLayout, firstText, secondText, thirdText, card)
                                return CalreRioAlertBarHolder(binding, alertBarRecycler)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // The fallback makes no child lookups. Any view type without its own branch,
                // whether 3 or an unknown number, gets this plain layout.
                val view = layoutInflater.inflate(2131558886, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // MockViewHolder also has to satisfy the cast made in onBindViewHolder and
                // onViewAttachedToWindow.
                MockViewHolder(view)
            }
        }
    }

    /**
     * This runs each time a row comes on screen, so a holder that was recycled or scrolled back
     * receives the latest playerState even if it was bound earlier.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast throws for any holder that is not a CalreRioViewHolder, before the superclass
        // call runs.
        val baseViewHolder = holder as CalreRioViewHolder<*>
        super.onViewAttachedToWindow(baseViewHolder)
        // At most one of the two safe casts matches a given holder. LiveMainViewHolder updates
        // itself. For the alternative card, the play button is updated and then resized with fixed
        // width, height and resource arguments on every attach. Holders of all other types are
        // ignored.
        playerState?.let { state ->
            (baseViewHolder as? LiveMainViewHolder)?.updateState(state)
            (baseViewHolder as? LiveAlternativeViewHolder)?.binding?.let { binding ->
                (binding.buttonPlay as ButtonPlay).updateState(state)
                (binding.buttonPlay as ButtonPlay).setSize(56, 56, 2131099715)
            }
        }
    }
}
