/*
 * Binds the grid_download card. inflate looks up each required child by id in a fixed nested
 * order, throws with the resource name of the first one not found, and passes the views it found
 * to the constructor. The constructor stores each view under its layout name and again under one
 * or more alias names, so the same object sits behind several fields and getters. A change made
 * through any alias shows through all of them: for example, loaderPlay, progressBar and pbLoading
 * are one spinner. Apart from these final references, the class keeps no state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload;

import androidx.viewbinding.ViewBinding;

public final class DownloadCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /** The root, under the name the section rows read. */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatImageView ivEpisodeImage;
    @NonNull
    public final AppCompatImageView ivTwo;
    @NonNull
    public final AppCompatImageView ivThree;
    @NonNull
    public final AppCompatImageView ivFour;
    @NonNull
    public final AppCompatImageView ivFive;
    @NonNull
    public final ProgressBar pbLoading;
    /**
     * The custom ProgressBarDownload view is separate from the pbLoading spinner.
     */
    @NonNull
    public final ProgressBarDownload prbDownloads;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDuration;
    /*
     * The adapters read the same views under these names: the episode image and the four action
     * icons, the three text lines (title, date or presenter, and the extra line), the loading
     * spinner and the download progress. The player-state rows name the action icons after the
     * state each one shows: pause while playing, play while paused, the disabled play otherwise.
     */
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final AppCompatImageView imageThree;
    @NonNull
    public final AppCompatImageView imageFour;
    @NonNull
    public final AppCompatImageView imageFive;
    /**
     * primaryText is the duration line (tvDuration), not the title; the title is tertiaryText.
     */
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBarDownload downloadProgress;
    /**
     * The objects are the same as imageThree, imageFour and imageFive, that is ivThree, ivFour and
     * ivFive.
     */
    @NonNull
    public final AppCompatImageView ivPause;
    @NonNull
    public final AppCompatImageView ivPlay;
    @NonNull
    public final AppCompatImageView ivPlayDisable;
    /**
     * It is the same spinner as pbLoading and progressBar.
     */
    @NonNull
    public final ProgressBar loaderPlay;

    /**
     * The constructor takes each view once and fans it out to its aliases; each final field is set
     * exactly once, so the order of the assignments does not matter.
     */
    public DownloadCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView card,
            @NonNull AppCompatImageView ivEpisodeImage,
            @NonNull AppCompatImageView ivTwo,
            @NonNull AppCompatImageView ivThree,
            @NonNull AppCompatImageView ivFour,
            @NonNull AppCompatImageView ivFive,
            @NonNull ProgressBar pbLoading,
            @NonNull ProgressBarDownload prbDownloads,
            @NonNull TextView tvTitle,
            @NonNull TextView tvDate,
            @NonNull TextView tvDuration) {
        this.rootView = rootView;
        // container and rootView are the same root object.
        this.container = rootView;
        this.card = card;
        this.ivEpisodeImage = ivEpisodeImage;
        this.ivTwo = ivTwo;
        this.ivThree = ivThree;
        this.ivFour = ivFour;
        this.ivFive = ivFive;
        this.pbLoading = pbLoading;
        this.prbDownloads = prbDownloads;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.tvDuration = tvDuration;
        this.imageOne = ivEpisodeImage;
        this.imageTwo = ivTwo;
        this.imageThree = ivThree;
        this.imageFour = ivFour;
        this.imageFive = ivFive;
        // The text aliases run against the layout order: the title becomes tertiary, the date
        // secondary and the duration primary.
        this.tertiaryText = tvTitle;
        this.secondaryText = tvDate;
        this.primaryText = tvDuration;
        this.progressBar = pbLoading;
        this.downloadProgress = prbDownloads;
        // The three player-state icons reuse the last three action icons, so ivPause is ivThree,
        // ivPlay is ivFour and ivPlayDisable is ivFive.
        this.ivPause = ivThree;
        this.ivPlay = ivFour;
        this.ivPlayDisable = ivFive;
        this.loaderPlay = pbLoading;
    }

    /**
     * The layout is inflated detached from parent. Each check is nested inside the previous one,
     * so a later lookup runs only when every earlier view exists.
     */
    public static DownloadCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final int viewRes = R.layout.grid_download;
        View view = inflater.inflate(viewRes, parent, false);
        int id;
        id = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
        if (card != null) {
            // downloadCardContent must be present for the card to bind, but the view itself is not
            // stored.
            id = R.id.downloadCardContent;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.ivEpisodeImage;
                AppCompatImageView ivEpisodeImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (ivEpisodeImage != null) {
                    id = R.id.ivTwo;
                    AppCompatImageView ivTwo = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (ivTwo != null) {
                        id = R.id.ivThree;
                        AppCompatImageView ivThree = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (ivThree != null) {
                            id = R.id.ivFour;
                            AppCompatImageView ivFour = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (ivFour != null) {
                                id = R.id.ivFive;
                                AppCompatImageView ivFive = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (ivFive != null) {
                                    id = R.id.pbLoading;
                                    ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                    if (pbLoading != null) {
                                        id = R.id.prbDownloads;
                                        // The view is cast to the custom ProgressBarDownload, so a
                                        // different view type under this id throws
                                        // ClassCastException rather than counting as absent.
                                        ProgressBarDownload prbDownloads = (ProgressBarDownload) ViewBindings.findChildViewById(view, id);
                                        if (prbDownloads != null) {
                                            // The layout id is tvDownloadTitle, and the view is
                                            // stored as tvTitle.
                                            id = R.id.tvDownloadTitle;
                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvTitle != null) {
                                                id = R.id.tvDate;
                                                TextView tvDate = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvDate != null) {
                                                    id = R.id.tvDuration;
                                                    TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvDuration != null) {
                                                        // The root is cast only here, after every child was
                                                        // found, so an absent child is reported before a
                                                        // wrong root type.
                                                        return new DownloadCardBinding((ConstraintLayout) view, card,
                                                                ivEpisodeImage, ivTwo, ivThree, ivFour, ivFive,
                                                                pbLoading, prbDownloads, tvTitle, tvDate, tvDuration);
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
            }
        }
        // id still holds the last id looked up, which is the first one not found; for example, if
        // tvDate is absent, the message ends with the resource name of R.id.tvDate.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /*
     * The names the list adapters use for the card's views (Kotlin reads each getter as a
     * property): the download button, the playing, paused and idle play icons, the loading
     * spinner, the download progress, the date line and the title.
     */
    @NonNull public AppCompatImageView getImageTwo() { return ivTwo; }
    /**
     * Each getter returns the same object as the matching alias field; for example,
     * getImageThree() and ivPause are both ivThree.
     */
    @NonNull public AppCompatImageView getImageThree() { return ivThree; }
    @NonNull public AppCompatImageView getImageFour() { return ivFour; }
    @NonNull public AppCompatImageView getImageFive() { return ivFive; }
    @NonNull public ProgressBar getProgressBar() { return pbLoading; }
    @NonNull public ProgressBarDownload getDownloadProgress() { return prbDownloads; }
    /**
     * getSecondaryText gives tvDate and getTertiaryText gives tvTitle, matching the fields of the
     * same names.
     */
    @NonNull public TextView getSecondaryText() { return tvDate; }
    @NonNull public TextView getTertiaryText() { return tvTitle; }
}
