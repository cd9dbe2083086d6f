/*
 * Turns a list of NewsDetailEntity items into the rows of a news detail screen. getItemViewType
 * maps each item's type string to a number, onCreateViewHolder builds the holder and binding for
 * that number, and onBindViewHolder casts the holder back and fills it from the item. Rows pass
 * their clicks to the callback field, which is read at bind time. Only type-4 headers get the
 * constructor's presenter and clickHandler. Ad rows share one AdLoader and the robasAdded list,
 * which records bound ad positions and picks the size of each ad.
 */
package app.newsdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adposition.AdPositionCalculator
import app.ads.AdLoader
import adtype.AdTypeParser
import base.BaseViewHolder
import app.callbacks2.DispatchingClickListener
import app.dispatch3.DispatchAdapter
import app.ui.handlers.ClickHandler2
import util.TextFormats
import androidx.viewbinding.ViewBindings
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.presentation.components.recyclerMoreInformation.SerMoreInformationRecyclerView
import com.nordetor.ser.presentation.components.recyclerRelatedNews.SerRelatedNewsRecyclerView
import app.image.ImageTargets
import ui.binding.ButtonPlayBinding
import ui.binding.CardBinding
import ui.binding.NewsDetailHeaderBinding
import app.databinding.LayoutBinding as HeaderImageBinding
import ui.binding.HeaderVideoBinding
import ui.binding.OverlayBinding
import ui.binding.RecyclerBinding2
import ui.binding.RecyclerTitleBinding
import ui.binding.TitleBinding
import ui.binding.TwoViewRowBinding
import ui.binding.AdCardBinding
import coil.Coil
import coil.request.ImageRequest

/**
 * presenter and clickHandler are used only when a type-4 header holder is created. ListAdapter
 * takes the item list and compares old and new items with NewsDetailDiffCallback.
 */
class NewsDetailAdapter(
    val presenter: (NewsDetailAudioEntity) -> Unit,
    val clickHandler: (NewsDetailAudioEntity) -> Unit
) :
    ListAdapter<NewsDetailEntity, RecyclerView.ViewHolder>(NewsDetailDiffCallback()) {
    /**
     * Each bind reads this value and passes it into new listeners and nested lists. If it is
     * changed later, rows that are already bound keep the old value until they are bound again.
     */
    var callback: MoreInfoListener? = null

    // Positions already bound as ad items; its size picks the next ad size.
    var robasAdded: List<Int> = emptyList()
    /**
     * A single loader serves every ad row of this adapter.
     */
    val adManager = AdLoader()

    /**
     * The number returned here is the viewType that onCreateViewHolder receives, and
     * onBindViewHolder switches on it again. For example, an item of type "ads_type" gives 13 and
     * is built as a CardViewHolder. A type string not in the list, or a misspelled one, is treated
     * as a paragraph (6).
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item.type) {
            "header_image" -> 1
            "header_video" -> 2
            "header_text" -> 3
            "header_audio" -> 4
            "audio_type" -> 5
            "paragraph_type" -> 6
            "image_type" -> 7
            "video_type" -> 8
            "special_type" -> 9
            "more_type" -> 10
            "related_type" -> 11
            "social_type" -> 12
            "ads_type" -> 13
            else -> 6
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the same type
     * number. If the two methods stop agreeing, the cast throws ClassCastException. Every branch
     * reads the item again with getItem(i), so the row always shows the current list's item at
     * that position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val baseViewHolder = viewHolder as BaseViewHolder
        when (getItemViewType(i)) {
            1 -> {
                val layoutViewHolder = baseViewHolder as LayoutViewHolder
                val newsDetailEntity = getItem(i)
                val headerImageBinding = layoutViewHolder.binding
                val imageView = headerImageBinding.image
                val url = newsDetailEntity.image.url
                // The header image request carries only the URL. The builder, the view and the
                // loader are handed to ImageTargets.bindImageView instead of being enqueued here.
                val imageLoader = Coil.imageLoader(imageView.context)
                val requestBuilder = ImageRequest.Builder(imageView.context)
                requestBuilder.data(url)
                ImageTargets.bindImageView(requestBuilder, imageView, imageLoader)
                headerImageBinding.title.setText(newsDetailEntity.title)
                headerImageBinding.subtitle.setText(newsDetailEntity.subtitle)
                headerImageBinding.caption.setText(newsDetailEntity.image.caption)
                headerImageBinding.author.setText(newsDetailEntity.author)
                // The raw entity date is shown only after TextFormats.formatDate converts it. The
                // same is done for the video header and the audio info line.
                headerImageBinding.date.setText(TextFormats.formatDate(newsDetailEntity.date))
            }

            2 -> {
                val radioItemViewHolder = baseViewHolder as RadioItemViewHolder
                val newsDetailEntity2 = getItem(i)
                val mCallback = callback
                val headerVideoBinding = radioItemViewHolder.binding
                headerVideoBinding.title.setText(newsDetailEntity2.title)
                headerVideoBinding.subtitle.setText(newsDetailEntity2.subtitle)
                headerVideoBinding.author.setText(newsDetailEntity2.author)
                headerVideoBinding.date.setText(TextFormats.formatDate(newsDetailEntity2.date))
                val imageView = headerVideoBinding.image
                // The video header shows the video's still image, loaded with Coil straight into
                // the view. It does not play anything itself.
                val imageLoader = Coil.imageLoader(imageView.context)
                val requestBuilder = ImageRequest.Builder(imageView.context)
                requestBuilder.data(newsDetailEntity2.video.image)
                requestBuilder.target(imageView)
                imageLoader.enqueue(requestBuilder.build())
                // Tapping play sends the entity, code 6 and the callback read at the start of this
                // bind through DispatchingClickListener.
                headerVideoBinding.playButton.setOnClickListener(
                    DispatchingClickListener(
                        6,
                        mCallback,
                        newsDetailEntity2
                    )
                )
            }

            3 -> {
                val newsDetailViewHolder = baseViewHolder as NewsDetailViewHolder
                val newsDetailEntity3 = getItem(i)
                // Types 3 and 4 are bound the same way. They differ only in the download actions
                // given to the holder when it is created.
                newsDetailViewHolder.bind(i, callback, newsDetailEntity3)
            }

            4 -> {
                val newsDetailViewHolder2 = baseViewHolder as NewsDetailViewHolder
                val newsDetailEntity4 = getItem(i)
                newsDetailViewHolder2.bind(i, callback, newsDetailEntity4)
            }

            5 -> {
                val cardViewHolder2 = baseViewHolder as AudioItemViewHolder
                val newsDetailEntity5 = getItem(i)
                val mCallback4 = callback
                val buttonPlayBinding = cardViewHolder2.binding
                buttonPlayBinding.titleText.setText(newsDetailEntity5.audio.title)
                // The info line joins the formatted date, " - " and the formatted duration, giving
                // text of the form "<date> - <length>".
                buttonPlayBinding.infoText.setText(
                    DispatchAdapter.concatStrings(
                        TextFormats.formatDate(
                            newsDetailEntity5.audio.date
                        ), " - ", TextFormats.formatNewsLength(
                            newsDetailEntity5.audio.duration
                        )
                    )
                )
                val appCompatImageView2 = buttonPlayBinding.pauseButton as AppCompatImageView
                val newsDetailAudioEntity = newsDetailEntity5.audio
                // The pause and play buttons always have opposite visibility. When isPlaying is
                // true, pause is VISIBLE and play is INVISIBLE, and the other way round when it is
                // false. INVISIBLE keeps each button's space in the layout, so the row does not
                // shift when playback state changes.
                appCompatImageView2.setVisibility(if (!newsDetailAudioEntity.isPlaying) View.INVISIBLE else View.VISIBLE)
                val appCompatImageView3 = buttonPlayBinding.playButton as AppCompatImageView
                val newsDetailAudioEntity2 = newsDetailEntity5.audio
                appCompatImageView3.setVisibility(if (!newsDetailAudioEntity2.isPlaying) View.VISIBLE else View.INVISIBLE)
                // Each of the three buttons gets its own listener class, and each listener
                // captures this item and the current callback. The pause and play listeners also
                // capture the position.
                appCompatImageView2.setOnClickListener(ItemClickListener(i, mCallback4, newsDetailEntity5))
                appCompatImageView3.setOnClickListener(MenuClickListener(mCallback4, newsDetailEntity5, i, 1))
                buttonPlayBinding.downloadButton.setOnClickListener(DownloadClickListener(mCallback4, newsDetailEntity5))
            }

            // Paragraphs and every unknown type end up here, because onCreateViewHolder has no
            // case for 6 and builds ParagraphViewHolder in its fallback.
            6 -> {
                val newsDetailViewHolder3 = baseViewHolder as ParagraphViewHolder
                val newsDetailEntity6 = getItem(i)
                newsDetailViewHolder3.bind(newsDetailEntity6)
            }

            7 -> {
                val layoutViewHolder2 = baseViewHolder as ImageItemViewHolder
                val newsDetailEntity7 = getItem(i)
                val adModulesBinding2 = layoutViewHolder2.binding
                val imageView = adModulesBinding2.cardView as AppCompatImageView
                val url = newsDetailEntity7.image.url
                val imageLoader = Coil.imageLoader(imageView.context)
                val requestBuilder = ImageRequest.Builder(imageView.context)
                requestBuilder.data(url)
                ImageTargets.bindImageView(requestBuilder, imageView, imageLoader)
                val captionView = adModulesBinding2.titleText
                // An empty caption hides its view with GONE, so it takes no space. For example, a
                // caption of "" is hidden, while "Photo" is shown.
                captionView.setVisibility(if (newsDetailEntity7.image.caption.length > 0) View.VISIBLE else View.GONE)
                captionView.setText(newsDetailEntity7.image.caption)
            }

            8 -> {
                val sportsItemViewHolder = baseViewHolder as SportsItemViewHolder
                val newsDetailEntity8 = getItem(i)
                val mCallback5 = callback
                val recyclerTitleBinding = sportsItemViewHolder.binding
                // Follows the same rule as the image caption: an empty video caption removes the
                // title view from the layout.
                recyclerTitleBinding.tvTitle.setVisibility(if (newsDetailEntity8.video.caption.length > 0) View.VISIBLE else View.GONE)
                recyclerTitleBinding.tvTitle.setText(newsDetailEntity8.video.caption)
                val imageView = recyclerTitleBinding.recyclerList as AppCompatImageView
                val imageLoader = Coil.imageLoader(imageView.context)
                val requestBuilder = ImageRequest.Builder(imageView.context)
                requestBuilder.data(newsDetailEntity8.video.image)
                requestBuilder.target(imageView)
                // The video row shows only the still image. Playback is left to the click listener
                // below, which gets the callback and the item.
                imageLoader.enqueue(requestBuilder.build())
                (recyclerTitleBinding.constPrincipal as AppCompatImageView)
                    .setOnClickListener(ItemClickListener(mCallback5, newsDetailEntity8))
            }

            9 -> {
                val specialViewHolder = baseViewHolder as SpecialViewHolder
                val newsDetailEntity9 = getItem(i)
                val mCallback6 = callback
                // Nothing from the item is displayed in a special row. The item is only handed to
                // ClickHandler2 together with code 6 and the callback.
                val overlayBinding = specialViewHolder.binding
                (overlayBinding.overlay as ConstraintLayout).setOnClickListener(
                    ClickHandler2(6, mCallback6, newsDetailEntity9)
                )
            }

            10 -> {
                val moreInformationViewHolder = baseViewHolder as MoreInformationViewHolder
                val newsDetailEntity10 = getItem(i)
                val mCallback7 = callback
                // The callback and the data are set again on every bind. A recycled row therefore
                // never keeps the previous item's more-information list or callback.
                val twoViewRowBinding = moreInformationViewHolder.binding
                (twoViewRowBinding.secondView as SerMoreInformationRecyclerView)
                    .onNewsDetailCallback = mCallback7
                (twoViewRowBinding.secondView as SerMoreInformationRecyclerView)
                    .submitMoreInfo(newsDetailEntity10.moreInfo)
            }

            11 -> {
                val relatedNewsViewHolder = baseViewHolder as RelatedNewsViewHolder
                val newsDetailEntity11 = getItem(i)
                val mCallback8 = callback
                // Works like the more-information row: the nested related-news list gets the
                // current callback and this item's relatedNews on each bind.
                val recyclerBinding2 = relatedNewsViewHolder.binding
                (recyclerBinding2.recyclerPlaylistItem as SerRelatedNewsRecyclerView)
                    .onNewsDetailCallback = mCallback8
                (recyclerBinding2.recyclerPlaylistItem as SerRelatedNewsRecyclerView)
                    .submitRelatedNews(newsDetailEntity11.relatedNews)
            }

            12 -> {
                val socialViewHolder = baseViewHolder as SocialViewHolder
                // The social item's HTML is loaded into the row's WebView with JavaScript enabled
                // and relative links resolved against baseUrl. A null data value becomes an empty
                // page.
                val newsDetailSocialEntity = getItem(i).social
                val adCardBinding = socialViewHolder.binding
                (adCardBinding.contentView as WebView).settings.setJavaScriptEnabled(true)
                (adCardBinding.contentView as WebView).loadDataWithBaseURL(
                    newsDetailSocialEntity.baseUrl,
                    newsDetailSocialEntity.data ?: "",
                    "text/html",
                    "UTF-8",
                    null
                )
            }

            13 -> {
                val cardViewHolder = baseViewHolder as CardViewHolder
                // Example with an item whose size list has two entries and ad rows at positions 4,
                // 9 and 14. Binding 4 loads size[0], tags the view 4 and records [4]. Binding 9
                // loads size[1] and records [4, 9]. Binding 14 gives index 2, which is not below
                // 2, so nothing loads and the list becomes [4, 9, 14]. If 4 is later bound into
                // the view tagged 9, the tag check fails and 4 reloads with size[0].
                val newsDetailEntity12 = getItem(i)
                // The ad loads only on the first bind of this position into the view that shows
                // it (the view's tag), and only while unused sizes remain. Once every size has
                // been used, later ad rows stay empty.
                val sizeIndex = robasAdded.indexOf(i).takeIf { it >= 0 } ?: robasAdded.size
                // The index is checked against this item's own size list, so items with longer
                // size lists allow more ads.
                if ((!robasAdded.contains(i) || cardViewHolder.binding.contentView?.tag != i) && sizeIndex < newsDetailEntity12.size.size) {
                    // The number of ad positions already recorded picks the size. For example, the
                    // first ad row bound gets size[0] and the next one gets size[1].
                    // A recorded position keeps its own.
                    val advertisementSizeEntity = newsDetailEntity12.size[sizeIndex]
                    val context = cardViewHolder.itemView.context
                    val robapaginasAdView = cardViewHolder.binding.contentView as RobapaginasAdView
                    val width = advertisementSizeEntity.width
                    val height = advertisementSizeEntity.height
                    val adUnit = newsDetailEntity12.adUnit
                    // The calculator's result for the parsed ad type, minus one, is passed to
                    // loadAd as its position argument.
                    val adPositionCalculator = AdPositionCalculator.calculate(
                        AdTypeParser.parse(newsDetailEntity12.adType)
                    ) - 1
                    val pbskey = newsDetailEntity12.pbskey
                    val adType = newsDetailEntity12.adType
                    // Width and height come from the chosen size entry. The ad unit, the key and
                    // the ad type come from the item unchanged.
                    adManager.loadAd(
                        context,
                        robapaginasAdView,
                        width,
                        height,
                        adUnit,
                        adPositionCalculator,
                        pbskey,
                        adType
                    )
                    // The tag records which position this view last loaded an ad for. A later bind
                    // of the same position into the same view then skips loading.
                    robapaginasAdView.tag = i
                }
                // The position is appended after the check, so the check only skips binds that
                // come after this one. It is appended once per position, loaded or not.
                if (!robasAdded.contains(i)) robasAdded = robasAdded + i
            }

            else -> {
                // ParagraphViewHolder is the same holder the fallback of onCreateViewHolder
                // creates.
                val newsDetailViewHolder4 = baseViewHolder as ParagraphViewHolder
                val newsDetailEntity13 = getItem(i)
                newsDetailViewHolder4.bind(newsDetailEntity13)
            }
        }
    }

    // Required child views are looked up one by one; the first missing one is reported by name.
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The inflater uses the parent's context. Each layout is inflated with attachToRoot false,
        // because RecyclerView attaches the item view itself.
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (i) {
            1 -> {
                // missingId is set just before each lookup, so when the nested checks fall through
                // it holds the ID of the lookup that returned null. For example, if the image is
                // found but the author is not, the exception names the author view.
                val view = inflater.inflate(2131558871, viewGroup, false)
                var missingId = 2131362679
                val image = ViewBindings.findChildViewById(view, 2131362679) as AppCompatImageView?
                if (image != null) {
                    missingId = 2131363561
                    val author = ViewBindings.findChildViewById(view, 2131363561) as TextView?
                    if (author != null) {
                        missingId = 2131363562
                        val caption = ViewBindings.findChildViewById(view, 2131363562) as TextView?
                        if (caption != null) {
                            missingId = 2131363563
                            val date = ViewBindings.findChildViewById(view, 2131363563) as TextView?
                            if (date != null) {
                                missingId = 2131363564
                                val subtitle = ViewBindings.findChildViewById(view, 2131363564) as TextView?
                                if (subtitle != null) {
                                    missingId = 2131363565
                                    val title = ViewBindings.findChildViewById(view, 2131363565) as TextView?
                                    if (title != null) {
                                        // The root is cast to ConstraintLayout, and the binding
                                        // gets it together with the six children found above.
                                        val layout = view as ConstraintLayout
                                        return LayoutViewHolder(
                                            HeaderImageBinding(layout, image, author, caption, date, subtitle, title)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups returned null. getResourceName turns the
                // stored ID into a readable resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = inflater.inflate(2131558880, viewGroup, false)
                var missingId = 2131362072
                val playButton = ViewBindings.findChildViewById(view, 2131362072) as AppCompatImageView?
                if (playButton != null) {
                    // The root is cast only after the play button is found. A missing play button
                    // is therefore reported before any cast of the root.
                    val layout = view as ConstraintLayout
                    missingId = 2131362757
                    val image = ViewBindings.findChildViewById(view, 2131362757) as AppCompatImageView?
                    if (image != null) {
                        missingId = 2131363687
                        val author = ViewBindings.findChildViewById(view, 2131363687) as TextView?
                        if (author != null) {
                            missingId = 2131363688
                            if ((ViewBindings.findChildViewById(view, 2131363688) as TextView?) != null) {
                                missingId = 2131363689
                                val date = ViewBindings.findChildViewById(view, 2131363689) as TextView?
                                if (date != null) {
                                    missingId = 2131363692
                                    val subtitle = ViewBindings.findChildViewById(view, 2131363692) as TextView?
                                    if (subtitle != null) {
                                        missingId = 2131363693
                                        val title = ViewBindings.findChildViewById(view, 2131363693) as TextView?
                                        if (title != null) {
                                            // Six views and the root go into the binding. This is
                                            // the play button that onBindViewHolder wires to
                                            // DispatchingClickListener.
                                            return RadioItemViewHolder(
                                                HeaderVideoBinding(layout, playButton, image, author, date, subtitle, title)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Type 3 (a header with no audio to download) gets download actions that do nothing
            // instead of the adapter's own presenter and handler.
            3 -> {
                NewsDetailViewHolder(
                    NewsDetailHeaderBinding.inflate(inflater, viewGroup),
                    { },
                    { }
                )
            }

            4 -> {
                // Only this header type receives the adapter's presenter and clickHandler.
                NewsDetailViewHolder(
                    NewsDetailHeaderBinding.inflate(inflater, viewGroup),
                    presenter,
                    clickHandler
                )
            }

            5 -> {
                val view = inflater.inflate(2131558870, viewGroup, false)
                // The audio row's root is a CardView. The cast happens before any child lookup, so
                // a root of another type fails here first.
                val cardView = view as CardView
                var missingId = 2131362714
                val downloadButton = ViewBindings.findChildViewById(view, 2131362714) as AppCompatImageView?
                if (downloadButton != null) {
                    missingId = 2131362715
                    val pauseButton = ViewBindings.findChildViewById(view, 2131362715) as AppCompatImageView?
                    if (pauseButton != null) {
                        missingId = 2131362716
                        val playButton = ViewBindings.findChildViewById(view, 2131362716) as AppCompatImageView?
                        if (playButton != null) {
                            missingId = 2131362717
                            if ((ViewBindings.findChildViewById(view, 2131362717) as AppCompatImageView?) != null) {
                                missingId = 2131362811
                                if ((ViewBindings.findChildViewById(view, 2131362811) as ProgressBar?) != null) {
                                    missingId = 2131363612
                                    val infoText = ViewBindings.findChildViewById(view, 2131363612) as TextView?
                                    if (infoText != null) {
                                        missingId = 2131363613
                                        val titleText = ViewBindings.findChildViewById(view, 2131363613) as TextView?
                                        if (titleText != null) {
                                            // The binding receives the card root, the three
                                            // buttons and the two text views that onBindViewHolder
                                            // fills.
                                            return AudioItemViewHolder(
                                                ButtonPlayBinding(
                                                    cardView,
                                                    downloadButton,
                                                    pauseButton,
                                                    playButton,
                                                    infoText,
                                                    titleText
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            7 -> {
                val view = inflater.inflate(2131558872, viewGroup, false)
                val layout = view as ConstraintLayout
                var missingId = 2131362676
                val image = ViewBindings.findChildViewById(view, 2131362676) as AppCompatImageView?
                if (image != null) {
                    missingId = 2131363560
                    val caption = ViewBindings.findChildViewById(view, 2131363560) as TextView?
                    if (caption != null) {
                        // The image row's binding holds the root, the image, the caption text and
                        // a trailing 1.
                        return ImageItemViewHolder(CardBinding(layout, image, caption, 1))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            8 -> {
                val view = inflater.inflate(2131558881, viewGroup, false)
                var missingId = 2131362074
                val playButton = ViewBindings.findChildViewById(view, 2131362074) as AppCompatImageView?
                if (playButton != null) {
                    val layout = view as ConstraintLayout
                    missingId = 2131362758
                    val image = ViewBindings.findChildViewById(view, 2131362758) as AppCompatImageView?
                    if (image != null) {
                        missingId = 2131363688
                        val caption = ViewBindings.findChildViewById(view, 2131363688) as TextView?
                        if (caption != null) {
                            // The layout, the play button, the image and the caption are bound
                            // together with a trailing 1.
                            return SportsItemViewHolder(RecyclerTitleBinding(layout, playButton, image, caption, 1))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            9 -> {
                val view = inflater.inflate(2131558878, viewGroup, false)
                val layout = view as ConstraintLayout
                // Only one child view is required for a special row, and it is checked without a
                // missingId variable because there is nothing else to look up.
                if ((ViewBindings.findChildViewById(view, 2131363657) as TextView?) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131363657)
                    )
                }
                // The same root layout is passed twice, so the view that onBindViewHolder makes
                // clickable is built from this root.
                SpecialViewHolder(OverlayBinding(layout, layout, 2))
            }

            10 -> {
                val view = inflater.inflate(2131558874, viewGroup, false)
                val layout = view as ConstraintLayout
                var missingId = 2131363145
                val moreInformationView = ViewBindings.findChildViewById(view, 2131363145) as SerMoreInformationRecyclerView?
                if (moreInformationView != null) {
                    missingId = 2131363595
                    if ((ViewBindings.findChildViewById(view, 2131363595) as TextView?) != null) {
                        // Only the nested more-information list is kept in the binding. The text
                        // view is checked to exist but is not stored.
                        return MoreInformationViewHolder(TwoViewRowBinding(layout, moreInformationView, 2))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            11 -> {
                val view = inflater.inflate(2131558875, viewGroup, false)
                val layout = view as ConstraintLayout
                var missingId = 2131363165
                val relatedNewsView = ViewBindings.findChildViewById(view, 2131363165) as SerRelatedNewsRecyclerView?
                if (relatedNewsView != null) {
                    missingId = 2131363638
                    if ((ViewBindings.findChildViewById(view, 2131363638) as TextView?) != null) {
                        // Only the nested related-news list is kept in the binding, in the same
                        // way as the more-information row.
                        return RelatedNewsViewHolder(RecyclerBinding2(layout, relatedNewsView, 2))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            12 -> {
                val view = inflater.inflate(2131558877, viewGroup, false)
                // A null root is reported as "rootView" instead of as a missing child ID.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val webView = view as WebView
                // The inflated root is itself the WebView, so it is passed as both the root and
                // the content view.
                SocialViewHolder(AdCardBinding(webView, webView, 3))
            }

            13 -> {
                // Ad rows inflate their binding directly. Their content view is later cast to the
                // ad view type in onBindViewHolder.
                CardViewHolder(AdCardBinding.inflate(inflater, viewGroup))
            }

            else -> {
                // Builds paragraph holders for type 6 and for any number without its own case.
                ParagraphViewHolder(TitleBinding.inflate(inflater, viewGroup))
            }
        }
    }
}
