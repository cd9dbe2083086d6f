/*
 * Gathers the views of one screen under a NestedScrollView root: header text and card, a run of
 * ConstraintLayout sections, icon images, a download progress component, a progress bar, two
 * custom list components, a seek bar and several text views. The constructor copies each argument
 * into the public final field of the same name. getRoot returns the scroll view, which is the view
 * a caller attaches to a parent.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload;
import com.nordetor.ser.presentation.components.recyclerMorePodcast.MorePodcastRecyclerView;
import com.nordetor.ser.presentation.components.recyclerTrack.TrackRecyclerView;

import views.RootViewProvider;

/**
 * Every reference is public and final, so callers read views directly but cannot replace one after
 * the binding is built.
 */
public final class MelvaTraBinding implements RootViewProvider {
	/**
	 * The outermost view and the one getRoot returns on every call.
	 */
	public final NestedScrollView scrollView;
	public final AppCompatTextView headerTitle;
	public final TextView headerText;
	public final CardView headerCard;
	/**
	 * Nine ConstraintLayout sections, headerSection through footerSection, declared in the same
	 * order as their constructor parameters.
	 */
	public final ConstraintLayout headerSection;
	public final ConstraintLayout episodeSection;
	public final ConstraintLayout sharingSection;
	public final ConstraintLayout relatedSection;
	public final ConstraintLayout infoSection;
	public final ConstraintLayout ratingSection;
	public final ConstraintLayout actionsSection;
	public final ConstraintLayout commentsSection;
	public final ConstraintLayout footerSection;
	public final AppCompatTextView moreTitle;
	public final ProgressBarDownload downloadProgress;
	public final View divider;
	public final View separator;
	/**
	 * shareIcon through removeIcon share one type, so two of them passed in swapped positions
	 * still compile and end up bound to the wrong fields.
	 */
	public final AppCompatImageView shareIcon;
	public final AppCompatImageView favoriteIcon;
	public final AppCompatImageView playIcon;
	public final AppCompatImageView pauseIcon;
	public final AppCompatImageView nextIcon;
	public final AppCompatImageView previousIcon;
	public final AppCompatImageView replayIcon;
	public final AppCompatImageView closeIcon;
	public final AppCompatImageView menuIcon;
	public final AppCompatImageView backIcon;
	public final AppCompatImageView forwardIcon;
	public final AppCompatImageView likeIcon;
	public final AppCompatImageView dislikeIcon;
	public final AppCompatImageView addIcon;
	public final AppCompatImageView removeIcon;
	public final ProgressBar progressBar;
	/**
	 * Project-specific list components; this binding only holds them and sets nothing on them.
	 */
	public final MorePodcastRecyclerView morePodcastList;
	public final TrackRecyclerView trackList;
	public final AppCompatSeekBar seekBar;
	public final AppCompatImageView volumeIcon;
	public final TextView durationText;
	public final AppCompatTextView elapsedText;
	public final TextView dateText;
	public final TextView authorText;
	public final TextView tagText;
	public final TextView summaryText;
	public final TextView infoText;

	/**
	 * Takes one argument per field in declaration order and stores each without null checks; a
	 * null passed here stays in the field and only fails when a caller uses it. Because many
	 * neighbouring parameters share a type, such as the nine ConstraintLayout sections and the run
	 * of image icons, argument position is the only thing tying each view to its field, so
	 * reordering fields or parameters must be done in both places together.
	 */
	public MelvaTraBinding(NestedScrollView scrollView, AppCompatTextView headerTitle, TextView headerText, CardView headerCard, ConstraintLayout headerSection,
								ConstraintLayout episodeSection, ConstraintLayout sharingSection, ConstraintLayout relatedSection,
								ConstraintLayout infoSection, ConstraintLayout ratingSection, ConstraintLayout actionsSection,
								ConstraintLayout commentsSection, ConstraintLayout footerSection, AppCompatTextView moreTitle,
								ProgressBarDownload downloadProgress, View divider, View separator, AppCompatImageView shareIcon,
								AppCompatImageView favoriteIcon, AppCompatImageView playIcon, AppCompatImageView pauseIcon,
								AppCompatImageView nextIcon, AppCompatImageView previousIcon, AppCompatImageView replayIcon,
								AppCompatImageView closeIcon, AppCompatImageView menuIcon, AppCompatImageView backIcon,
								AppCompatImageView forwardIcon, AppCompatImageView likeIcon, AppCompatImageView dislikeIcon,
								AppCompatImageView addIcon, AppCompatImageView removeIcon, ProgressBar progressBar,
								MorePodcastRecyclerView morePodcastList, TrackRecyclerView trackList, AppCompatSeekBar seekBar,
								AppCompatImageView volumeIcon, TextView durationText, AppCompatTextView elapsedText,
								TextView dateText, TextView authorText, TextView tagText, TextView summaryText,
								TextView infoText) {
		this.scrollView = scrollView;
		this.headerTitle = headerTitle;
		this.headerText = headerText;
		this.headerCard = headerCard;
		this.headerSection = headerSection;
		this.episodeSection = episodeSection;
		this.sharingSection = sharingSection;
		this.relatedSection = relatedSection;
		this.infoSection = infoSection;
		this.ratingSection = ratingSection;
		this.actionsSection = actionsSection;
		this.commentsSection = commentsSection;
		this.footerSection = footerSection;
		this.moreTitle = moreTitle;
		this.downloadProgress = downloadProgress;
		this.divider = divider;
		this.separator = separator;
		this.shareIcon = shareIcon;
		this.favoriteIcon = favoriteIcon;
		this.playIcon = playIcon;
		this.pauseIcon = pauseIcon;
		this.nextIcon = nextIcon;
		this.previousIcon = previousIcon;
		this.replayIcon = replayIcon;
		this.closeIcon = closeIcon;
		this.menuIcon = menuIcon;
		this.backIcon = backIcon;
		this.forwardIcon = forwardIcon;
		this.likeIcon = likeIcon;
		this.dislikeIcon = dislikeIcon;
		this.addIcon = addIcon;
		this.removeIcon = removeIcon;
		this.progressBar = progressBar;
		this.morePodcastList = morePodcastList;
		this.trackList = trackList;
		this.seekBar = seekBar;
		this.volumeIcon = volumeIcon;
		this.durationText = durationText;
		this.elapsedText = elapsedText;
		this.dateText = dateText;
		this.authorText = authorText;
		this.tagText = tagText;
		this.summaryText = summaryText;
		this.infoText = infoText;
	}

	/**
	 * Returns scrollView regardless of the other fields, never one of the inner sections.
	 */
	@Override
	public final View getRoot() {
		return this.scrollView;
	}
}
