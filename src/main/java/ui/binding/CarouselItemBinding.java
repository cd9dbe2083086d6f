/*
 * One class carries five layouts. Each constructor fills only its own mode's fields and sets all
 * the others to null. mode is the only record of which fields are filled, so readers check mode,
 * or know the row they built, before using a field. The first constructor picks its targets from
 * the mode argument and casts the four generic views to the types that mode expects.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of the rows and components made of a root and four views, told apart by mode:
 * 2 a programme card (containerProgram, imageProgram, subtitle, titleProgram),
 * 4 a search suggestion (imageView, tertiaryText, primaryText, secondaryText),
 * 5 a video carousel card (normalIcon, expandedIcon, titleView, coverImage),
 * 6 the permission dialog (firstButton, description, secondButton, title),
 * 7 the download progress bar (ivCancel, ivDownload, progressBar, tvSizeDownload).
 * Fields of the other modes are null.
 */
public final class CarouselItemBinding implements ViewBinding {
  /**
   * Fixed at 6 or 7 by those constructors; the first constructor keeps whatever the caller passes,
   * and a value other than 2, 4 or 5 leaves every view field null.
   */
  public final int mode;

  @NonNull
  public final View rootView;

  public final CardView containerProgram;
  public final AppCompatImageView imageProgram;
  public final TextView subtitle;
  public final TextView titleProgram;

  public final View imageView;
  public final TextView primaryText;
  public final TextView secondaryText;
  public final TextView tertiaryText;

  public final View normalIcon;
  public final View expandedIcon;
  public final View titleView;
  public final View coverImage;

  public final Button firstButton;
  public final Button secondButton;
  public final TextView description;
  public final TextView title;

  public final View ivCancel;
  public final View ivDownload;
  public final ProgressBar progressBar;
  public final TextView tvSizeDownload;

  /** Modes 2, 4 and 5, in the order each layout looks its views up. */
  public CarouselItemBinding(@NonNull ConstraintLayout rootView, @NonNull View first,
      @NonNull View second, @NonNull View third, @NonNull View fourth, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    // A cast runs only when its mode matches, so in mode 2, first must be a CardView and second an
    // AppCompatImageView, or a ClassCastException is thrown here. In mode 4, first goes to
    // imageView, second to tertiaryText, third to primaryText and fourth to secondaryText.
    this.containerProgram = mode == 2 ? (CardView) first : null;
    this.imageProgram = mode == 2 ? (AppCompatImageView) second : null;
    this.subtitle = mode == 2 ? (TextView) third : null;
    this.titleProgram = mode == 2 ? (TextView) fourth : null;
    this.imageView = mode == 4 ? first : null;
    this.tertiaryText = mode == 4 ? (TextView) second : null;
    this.primaryText = mode == 4 ? (TextView) third : null;
    this.secondaryText = mode == 4 ? (TextView) fourth : null;
    this.normalIcon = mode == 5 ? first : null;
    this.expandedIcon = mode == 5 ? second : null;
    this.titleView = mode == 5 ? third : null;
    this.coverImage = mode == 5 ? fourth : null;
    // This constructor never fills the fields of modes 6 and 7.
    this.firstButton = null;
    this.description = null;
    this.secondButton = null;
    this.title = null;
    this.ivCancel = null;
    this.ivDownload = null;
    this.progressBar = null;
    this.tvSizeDownload = null;
  }

  /** Mode 6: the permission dialog. */
  public CarouselItemBinding(@NonNull View rootView, @NonNull Button firstButton,
      @NonNull TextView description, @NonNull Button secondButton, @NonNull TextView title) {
    // The root here may be any View, unlike the ConstraintLayout that the other two constructors
    // require.
    this.mode = 6;
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.description = description;
    this.secondButton = secondButton;
    this.title = title;
    this.containerProgram = null;
    this.imageProgram = null;
    this.subtitle = null;
    this.titleProgram = null;
    this.imageView = null;
    this.primaryText = null;
    this.secondaryText = null;
    this.tertiaryText = null;
    this.normalIcon = null;
    this.expandedIcon = null;
    this.titleView = null;
    this.coverImage = null;
    this.ivCancel = null;
    this.ivDownload = null;
    this.progressBar = null;
    this.tvSizeDownload = null;
  }

  /** Mode 7: the download progress bar. */
  public CarouselItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivDownload, @NonNull ProgressBar progressBar,
      @NonNull TextView tvSizeDownload) {
    // The two ImageViews are stored as plain View, so ivCancel and ivDownload must be cast for
    // image calls.
    this.mode = 7;
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivDownload = ivDownload;
    this.progressBar = progressBar;
    this.tvSizeDownload = tvSizeDownload;
    this.containerProgram = null;
    this.imageProgram = null;
    this.subtitle = null;
    this.titleProgram = null;
    this.imageView = null;
    this.primaryText = null;
    this.secondaryText = null;
    this.tertiaryText = null;
    this.normalIcon = null;
    this.expandedIcon = null;
    this.titleView = null;
    this.coverImage = null;
    this.firstButton = null;
    this.description = null;
    this.secondButton = null;
    this.title = null;
  }

  /**
   * Returns View rather than ConstraintLayout because the mode-6 root may be any View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
