package com.nordetor.ser.presentation.components.contextualdialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.BaseScreenBottomSheet
import app.ui.handlers.ClickHandler2
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.binding.ContextualDialogBinding

/**
 * Bottom sheet listing the options of a [ContextualDialogViewEntry] (passed under "args"): its
 * title and image on top, one row per option. A tapped row is handled by ClickHandler2 (kind 17),
 * which tells [listener] which option was chosen; options that need a signed-in user (save,
 * download, subscribe) go through the view model's events first and reach the listener from
 * [onSuccessTransition].
 */
class ContextualDialogFragment : BaseScreenBottomSheet<ContextualState, ContextualEvent, ContextualDialogBinding>() {

    /** The screen told about the chosen option; set by the host before the sheet is shown. */
    var listener: ContextualDialogListener? = null

    /** The entry the host passed; an empty entry when the sheet was built without one. */
    val args: ContextualDialogViewEntry by lazy {
        arguments?.getParcelable<ContextualDialogViewEntry?>("args") ?: ContextualDialogViewEntry()
    }

    override val viewModel: ContextualDialogViewModel by viewModel(parameters = { parametersOf(args, requireContext()) })

    val adapter = ContextualAdapter()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ContextualDialogBinding = ContextualBindingInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun initViews() {
        binding?.let {
            it.textView.text = args.title
            if (args.urlImage.isNotEmpty()) Glide.with(it.image).load(args.urlImage).into(it.image)
            adapter.listener = this
            // Entries of type 1 (the player's menus) draw their rows in the highlighted colours.
            adapter.highlightState = args.type
            it.recyclerView.layoutManager = LinearLayoutManager(it.recyclerView.context)
            it.recyclerView.adapter = adapter
        }
    }

    override fun renderState(state: ContextualState) {
        when (state) {
            is ContextualState.Options -> {
                adapter.items = state.options
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onSuccessTransition(transition: ContextualEvent) {
        when (transition) {
            is ContextualEvent.DismissAction, is ContextualEvent.CloseLoginAction -> dismiss()
            // A saved entry is sent activated (the screens then remove it, else save it); download
            // and subscribe send activated when the option was off, i.e. the user turns it on.
            is ContextualEvent.Save -> listener?.onSaveClicked(buildEntry().apply { activated = transition.itemContextual.selected })
            is ContextualEvent.Download -> listener?.onDownloadRequested(buildEntry().apply { activated = !transition.item.selected })
            is ContextualEvent.Suscribe -> listener?.onActivateClicked(buildEntry().apply { activated = !transition.itemContextual.selected })
            // The car option: the full player gives way to car mode on the home's navigation.
            is ContextualEvent.ShowLowDelayLoginDialog -> (activity as? HomeActivity)?.let { home ->
                dismiss()
                home.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                home.navController.navigate(R.id.playerCarModeFragment)
            }
            else -> Unit
        }
    }

    /**
     * A fresh copy of the entry for one callback, so the activated flag a callback gets is its own.
     */
    fun buildEntry(): ContextualDialogViewEntry = args.copy()

    /**
     * Marks the options with what the user keeps and shows them again: SAVE when the audio [id] is
     * among [savedIds], FOLLOW and SUBSCRIBE when the section [sectionId] (or the programme
     * [programId], the entry's own when null, where there is no section) is among [followedIds].
     */
    fun submitSections(id: String, sectionId: String, programId: String?, savedIds: List<String>?, followedIds: List<String>) {
        val followedId = sectionId.ifEmpty { programId ?: args.idProgram }
        val options = viewModel.options.value?.options ?: args.options
        options.forEach {
            when (it.type) {
                ContextualItemType.SAVE -> it.selected = savedIds.orEmpty().contains(id)
                ContextualItemType.FOLLOW, ContextualItemType.SUBSCRIBE -> it.selected = followedIds.contains(followedId)
                else -> Unit
            }
        }
        viewModel.options.setValue(ContextualState.Options(options))
    }

    /** Called by the adapter when a row is tapped. */
    fun onClickOption(item: ContextualItem) {
        ClickHandler2(17, adapter, item).onClick(binding?.recyclerView)
    }

    /**
     * What a screen showing the sheet is told. Each method is called for its options:
     * onActivateClicked for FOLLOW and SUBSCRIBE, onFavoriteSet for FAVORITE and ALARM_PODCAST,
     * onDownloadRequested for DOWNLOAD, navigateToProgram for PROGRAM and SECTION,
     * navigateToProgramDetail for PROGRAM_DETAIL, navigateToPrograms for GO_TO_PROGRAM,
     * onActivationChanged for ALARM and ALARM_SECTION, onSaveClicked for SAVE, shareEntry for
     * SHARE and onItemDismissed for DELETE. The entry's activated flag carries the option's new
     * state where it has one.
     */
    interface ContextualDialogListener {
        fun onActivateClicked(item: ContextualDialogViewEntry)
        fun onFavoriteSet(item: ContextualDialogViewEntry, type: String)
        fun onDownloadRequested(item: ContextualDialogViewEntry)
        fun navigateToProgram(item: ContextualDialogViewEntry)
        fun navigateToProgramDetail(item: ContextualDialogViewEntry)
        fun navigateToPrograms(item: ContextualDialogViewEntry)
        fun onActivationChanged(item: ContextualDialogViewEntry)
        fun onSaveClicked(item: ContextualDialogViewEntry)
        /** textShare is the text offered to the share chooser. */
        fun shareEntry(item: ContextualDialogViewEntry, textShare: String)
        fun onItemDismissed(item: ContextualDialogViewEntry)
    }

    companion object {
        /** Broadcast (to this app only) after an option's selected state changed. */
        const val ACTION_OPTIONS_CHANGED = "com.nordetor.ser.CONTEXTUAL_OPTIONS_CHANGED"

        fun notifyContextChanged(context: Context) {
            context.sendBroadcast(Intent(ACTION_OPTIONS_CHANGED).setPackage(context.packageName))
        }
    }

    object ContextualBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ContextualDialogBinding{
        override fun invoke(lInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContextualDialogBinding {
            // The view is added manually only when attachToParent is true; then parent must be
            // non-null or !! throws.
            val view = lInflater.inflate(R.layout.contextual_dialog, parent, false)
            if (attachToParent) parent!!.addView(view)

            val b = view as ConstraintLayout

            val image = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image)
            val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.title)

            if (image == null || recyclerView == null || textView == null) {
                val xmlName: Int
                // The first missing view is reported, checked in the order image, recyclerView,
                // title.
                xmlName = when {
                    image == null -> R.id.image
                    recyclerView == null -> R.id.recyclerView
                    else -> R.id.title
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                        xmlName
                    )
                )
            }

            return ContextualDialogBinding(b, image, recyclerView, textView)
        }
    }

    /**
     * ContextualAdapter matches these values by ordinal, so new values must be added at the end.
     */
    enum class ContextualItemType {
        SHARE, FOLLOW, SUBMIT_REPORT, SAVE, SUBSCRIBE, DOWNLOAD, IMAGE, SHARE_PODCAST_FACEBOOK, SHARE_IMAGE_FACEBOOK, ADD_ALARM, ALARM,
        FAVORITE, GO_TO_PROGRAM, DELETE, PROGRAM, PROGRAM_DETAIL, SECTION, ALARM_PODCAST, ALARM_SECTION, SORT,
        LOW_DELAY_AUDIO, LOW_DELAY_VIDEO, CAR, WHATSAPP, MAIL
    }

}
