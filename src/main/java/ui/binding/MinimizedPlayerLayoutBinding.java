/*
 * Gathers the nine child views of the minimized player layout and its ConstraintLayout root into
 * public final fields. inflate builds the view from R.layout.minimized_player_layout, adds it to
 * the parent only on request, and passes it to bind. bind looks each child up by id beneath the
 * root and then calls the constructor. The play, pause and connecting views are all held side by
 * side, and the binding sets no visibility, so choosing which one shows is left to its users.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the minimized player (minimized_player_layout): play, pause and connecting states, the
 * progress bar, the programme and presenter names, menu and close buttons.
 */
public final class MinimizedPlayerLayoutBinding implements ViewBinding {
  /**
   * Public here as well as returned by getRoot; both give the same view that bind received.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView menuButton;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView pauseButton;

  /**
   * Unlike the neighbouring button fields this one is a ProgressBar, and bind looks it up with
   * that type.
   */
  @NonNull
  public final ProgressBar connectingButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final SeekBar playerSeekBar;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView presenterName;

  @NonNull
  public final FrameLayout menuContainer;

  public MinimizedPlayerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView menuButton, @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView pauseButton, @NonNull ProgressBar connectingButton, @NonNull AppCompatImageView closeButton, @NonNull SeekBar playerSeekBar, @NonNull TextView programTitle, @NonNull TextView presenterName, @NonNull FrameLayout menuContainer) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.connectingButton = connectingButton;
    this.closeButton = closeButton;
    this.playerSeekBar = playerSeekBar;
    this.programTitle = programTitle;
    this.presenterName = presenterName;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimizedPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root layout params matching that
    // parent without adding it. The returned view is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.minimized_player_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static MinimizedPlayerLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, which is what the error message reports
    // after a break.
    int id;
    // Labelled block: any failed lookup breaks out of it, skipping the constructor call and
    // falling through to the throw.
    missingId: {
      id = R.id.menuButton;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }
      id = R.id.playButton;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.pauseButton;
      AppCompatImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }
      id = R.id.connectingButton;
      ProgressBar connectingButton = ViewBindings.findChildViewById(rootView, id);
      if (connectingButton == null) {
        break missingId;
      }
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.playerSeekBar;
      SeekBar playerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playerSeekBar == null) {
        break missingId;
      }
      id = R.id.programTitle;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }
      id = R.id.presenterName;
      TextView presenterName = ViewBindings.findChildViewById(rootView, id);
      if (presenterName == null) {
        break missingId;
      }
      id = R.id.menuContainer;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }
      // Only reached once all nine views were found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MinimizedPlayerLayoutBinding((ConstraintLayout) rootView, menuButton, playButton, pauseButton, connectingButton, closeButton, playerSeekBar, programTitle, presenterName, menuContainer);
    }
    // Example: if menuButton, playButton, pauseButton and connectingButton are found but
    // closeButton is not, id is R.id.closeButton and the message names closeButton. playerSeekBar
    // and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
