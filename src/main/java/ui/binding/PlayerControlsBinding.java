/*
 * Holds the views of the mini player controls. The static inflate factory inflates
 * player_mini_controls, looks up each required child in turn, and on the first null throws
 * NullPointerException naming that child's ID; when every child is present it uses the type 1
 * constructor. The type 0 constructor takes different widget classes for the same fields, so
 * several fields are typed View or ImageView and callers must cast according to type. getRoot
 * returns rootLayout for either type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload;

import views.RootViewProvider;

public final class PlayerControlsBinding implements RootViewProvider {
	/**
	 * 0 from the first constructor, 1 from the second, which is the one inflate uses.
	 */
	public final int type;
	public final ConstraintLayout rootLayout;
	/**
	 * Holds a SeekBar for type 0 but the ivBackground image for type 1.
	 */
	public final View seekBar;
	public final View progressView;
	public final TextView titleText;
	public final ImageView thumbImage;
	public final AppCompatImageView coverImage;
	/**
	 * playButton and downloadButton also change class by type: an image button and a ButtonPlay
	 * for type 0, a ProgressBarDownload and a ProgressBar for type 1.
	 */
	public final View playButton;
	public final View downloadButton;
	public final TextView subtitleText;
	public final TextView timeText;
	public final View bottomView;

	/**
	 * thumbImageButton fits the ImageView field because AppCompatImageButton is an ImageView
	 * subclass.
	 */
	public PlayerControlsBinding(ConstraintLayout rootLayout, SeekBar seekBar, View progressView, TextView titleText,
			AppCompatImageButton thumbImageButton, AppCompatImageView coverImage,
			AppCompatImageButton playButton, ButtonPlay downloadButton, TextView subtitleText,
			TextView timeText, TextView bottomView) {
		this.type = 0;
		this.rootLayout = rootLayout;
		this.seekBar = seekBar;
		this.progressView = progressView;
		this.titleText = titleText;
		this.thumbImage = thumbImageButton;
		this.coverImage = coverImage;
		this.playButton = playButton;
		this.downloadButton = downloadButton;
		this.subtitleText = subtitleText;
		this.timeText = timeText;
		this.bottomView = bottomView;
	}

	/**
	 * Parameter order differs from the first constructor, with coverImage second and progressView
	 * last, so arguments are matched by position, not by field order.
	 */
	public PlayerControlsBinding(ConstraintLayout rootLayout, AppCompatImageView coverImage, AppCompatImageView seekBar,
			AppCompatImageView bottomView, AppCompatImageView thumbImage, ProgressBarDownload playButton,
			ProgressBar downloadButton, TextView titleText, TextView subtitleText,
			TextView timeText, View progressView) {
		this.type = 1;
		this.rootLayout = rootLayout;
		this.coverImage = coverImage;
		this.seekBar = seekBar;
		this.bottomView = bottomView;
		this.thumbImage = thumbImage;
		this.playButton = playButton;
		this.downloadButton = downloadButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.timeText = timeText;
		this.progressView = progressView;
	}

	public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup group) {
		// Uses group only for layout params and does not attach, leaving that to the caller.
		View root = inflater.inflate(R.layout.player_mini_controls, group, false);
		// btnNext and cardView are only checked for presence; a view of another class under
		// btnNext makes the ConstraintLayout cast throw ClassCastException.
		int id = R.id.btnNext;
		if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.btnNext)) != null) {
			id = R.id.cardView;
			if (((CardView) ViewBindings.findChildViewById(root, R.id.cardView)) != null) {
				id = R.id.coverImage;
				AppCompatImageView coverImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.coverImage);
				if (coverImage != null) {
					id = R.id.ivBackground;
					// The image under ivBackground fills the seekBar slot and the one under
					// ivShadeView fills bottomView; tvTitle, tvTitles and tvTitless fill
					// titleText, subtitleText and timeText in that order.
					AppCompatImageView seekBar = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivBackground);
					if (seekBar != null) {
						id = R.id.ivShadeView;
						AppCompatImageView bottomView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivShadeView);
						if (bottomView != null) {
							id = R.id.ivThumb;
							AppCompatImageView thumbImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivThumb);
							if (thumbImage != null) {
								id = R.id.play_button;
								ProgressBarDownload playButton = (ProgressBarDownload) ViewBindings.findChildViewById(root, R.id.play_button);
								if (playButton != null) {
									id = R.id.progressBar;
									ProgressBar downloadButton = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
									if (downloadButton != null) {
										id = R.id.tvTitle;
										TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
										if (titleText != null) {
											id = R.id.tvTitles;
											TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitles);
											if (subtitleText != null) {
												id = R.id.tvTitless;
												TextView timeText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitless);
												if (timeText != null) {
													id = R.id.viewDividerBottom;
													View progressView = ViewBindings.findChildViewById(root, R.id.viewDividerBottom);
													if (progressView != null) {
														return new PlayerControlsBinding((ConstraintLayout) root, coverImage, seekBar, bottomView, thumbImage, playButton, downloadButton, titleText, subtitleText, timeText, progressView);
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
		// id names the lookup that failed; e.g. if tvTitles is absent the message reports tvTitles
		// and tvTitless is never looked up.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final View getRoot() {
		switch (this.type) {
			case 0:
				return this.rootLayout;
			default:
				return this.rootLayout;
		}
	}
}
