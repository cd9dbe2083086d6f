/*
 * Holds typed references to the views of one download-list row and builds them by inflating a
 * layout resource. inflate creates the row's view tree without attaching it, then looks up each
 * required child by id in a fixed order inside a labeled block. The first lookup that returns null
 * breaks out of the block, and the id left in the local variable becomes the resource name in the
 * exception message. When every lookup succeeds, the references go through the constructor into
 * public final fields, and getRoot hands back the ConstraintLayout root for the caller to place.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload;

public final class DownloadItemBinding implements ViewBinding {
    /**
     * The inflated layout's top view. inflate casts it to ConstraintLayout, so a layout with a
     * different root type fails with ClassCastException instead of returning a binding.
     */
    public final ConstraintLayout rootView;

    public final CardView cvDownloadItemPlaceholder;

    public final AppCompatImageView ivDownloadItemPlaceholder;

    public final AppCompatImageView ivDownloadItemPlaceholderOverlay;

    public final AppCompatImageView ivDownloadItemPlaceholderPlayButton;

    public final AppCompatImageView ivDownloadItemTrashIcon;

    public final ProgressBarDownload pbDownloadItemProgressVideo;

    public final TextView tvDownloadListItemDescription;

    public final TextView tvDownloadListItemDuration;

    public final TextView tvDownloadListItemExpireIn;

    public final TextView tvDownloadListItemRating;

    public final TextView tvDownloadListItemState;

    public final TextView tvDownloadListItemSubtitle;

    // Constructor
    public DownloadItemBinding(
            ConstraintLayout rootView,
            CardView cvDownloadItemPlaceholder,
            AppCompatImageView ivDownloadItemPlaceholder,
            AppCompatImageView ivDownloadItemPlaceholderOverlay,
            AppCompatImageView ivDownloadItemPlaceholderPlayButton,
            AppCompatImageView ivDownloadItemTrashIcon,
            ProgressBarDownload pbDownloadItemProgressVideo,
            TextView tvDownloadListItemDescription,
            TextView tvDownloadListItemDuration,
            TextView tvDownloadListItemExpireIn,
            TextView tvDownloadListItemRating,
            TextView tvDownloadListItemState,
            TextView tvDownloadListItemSubtitle) {
        // Stores each reference exactly as given and checks none of them for null. Only a binding
        // built by inflate is guaranteed to have every field set.
        this.rootView = rootView;
        this.cvDownloadItemPlaceholder = cvDownloadItemPlaceholder;
        this.ivDownloadItemPlaceholder = ivDownloadItemPlaceholder;
        this.ivDownloadItemPlaceholderOverlay = ivDownloadItemPlaceholderOverlay;
        this.ivDownloadItemPlaceholderPlayButton = ivDownloadItemPlaceholderPlayButton;
        this.ivDownloadItemTrashIcon = ivDownloadItemTrashIcon;
        this.pbDownloadItemProgressVideo = pbDownloadItemProgressVideo;
        this.tvDownloadListItemDescription = tvDownloadListItemDescription;
        this.tvDownloadListItemDuration = tvDownloadListItemDuration;
        this.tvDownloadListItemExpireIn = tvDownloadListItemExpireIn;
        this.tvDownloadListItemRating = tvDownloadListItemRating;
        this.tvDownloadListItemState = tvDownloadListItemState;
        this.tvDownloadListItemSubtitle = tvDownloadListItemSubtitle;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        // Returns the view inflate produced, which is not yet attached to any parent.
        return rootView;
    }

    // Inflater
    @androidx.annotation.NonNull
    public static DownloadItemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent) {

        // Passing false keeps the new tree out of parent. parent may be null; it is only used to
        // build layout parameters for the root, so the caller must add getRoot() to a container
        // itself.
        View root = inflater.inflate(
                2131558869,
                parent,
                false);

        // Holds the id of the lookup in progress. After a break it still holds the id of the view
        // that was not found, and the error message reports that id.
        int id;
        // Any break skips past the return to the throw below, so leaving this block normally means
        // every required view was found. For example, if the trash icon lookup returns null, id
        // still holds that icon's id, the later lookups never run, and the exception names that
        // resource.
        missingId:
        {

            // Only existence is checked here and for the other lookups that keep no result. No
            // field receives these views, but a layout without them still makes inflate throw.
            id = 2131362166;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362168;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362331;
            // The cast assumes the view with this id is a CardView. A view of another type throws
            // ClassCastException rather than taking the missing-view path.
            CardView cvDownloadItemPlaceholder =
                    (CardView) ViewBindings.findChildViewById(root, id);
            if (cvDownloadItemPlaceholder == null) break missingId;

            id = 2131362643;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362714;
            AppCompatImageView ivDownloadItemPlaceholder =
                    (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (ivDownloadItemPlaceholder == null) break missingId;

            id = 2131362715;
            AppCompatImageView ivDownloadItemPlaceholderOverlay =
                    (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (ivDownloadItemPlaceholderOverlay == null) break missingId;

            id = 2131362716;
            AppCompatImageView ivDownloadItemPlaceholderPlayButton =
                    (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (ivDownloadItemPlaceholderPlayButton == null) break missingId;

            id = 2131362739;
            AppCompatImageView ivDownloadItemTrashIcon =
                    (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (ivDownloadItemTrashIcon == null) break missingId;

            id = 2131362811;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363061;
            ProgressBarDownload pbDownloadItemProgressVideo =
                    (ProgressBarDownload) ViewBindings.findChildViewById(root, id);
            if (pbDownloadItemProgressVideo == null) break missingId;

            id = 2131363509;
            TextView tvDownloadListItemDescription = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDownloadListItemDescription == null) break missingId;

            id = 2131363510;
            TextView tvDownloadListItemDuration = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDownloadListItemDuration == null) break missingId;

            id = 2131363511;
            TextView tvDownloadListItemExpireIn = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDownloadListItemExpireIn == null) break missingId;

            id = 2131363513;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363514;
            TextView tvDownloadListItemRating = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDownloadListItemRating == null) break missingId;

            id = 2131363612;
            TextView tvDownloadListItemState = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDownloadListItemState == null) break missingId;

            id = 2131363613;
            TextView tvDownloadListItemSubtitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDownloadListItemSubtitle == null) break missingId;

            // Reached only after all seventeen lookups return non-null. The root cast requires the
            // layout's top view to be a ConstraintLayout.
            return new DownloadItemBinding(
                    (ConstraintLayout) root,
                    cvDownloadItemPlaceholder,
                    ivDownloadItemPlaceholder,
                    ivDownloadItemPlaceholderOverlay,
                    ivDownloadItemPlaceholderPlayButton,
                    ivDownloadItemTrashIcon,
                    pbDownloadItemProgressVideo,
                    tvDownloadListItemDescription,
                    tvDownloadListItemDuration,
                    tvDownloadListItemExpireIn,
                    tvDownloadListItemRating,
                    tvDownloadListItemState,
                    tvDownloadListItemSubtitle);
        }

        // getResourceName returns the full package:type/entry name for the id left by the failed
        // lookup. An id the resources do not know would raise Resources.NotFoundException here
        // instead.
        String missingId = root.getResources().getResourceName(id);
        // Callers see a layout that lacks a required view as this NullPointerException. No binding
        // is returned in that case.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

}
