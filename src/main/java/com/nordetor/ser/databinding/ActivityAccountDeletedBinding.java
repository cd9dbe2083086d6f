/*
 * Gives the account-deleted screen typed, non-null references to its views so callers skip
 * repeated lookups. inflate builds the view tree with no parent and hands it to bind. bind finds
 * the seven views by id, one after another, and either builds the binding from them or throws on
 * the first one absent. getRoot returns the same root that bind received.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/activity_account_deleted.xml: account deleted: loading view, the avatar letter, the deletion message, the error text and the login button.
 */
public final class ActivityAccountDeletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout contentDeleted;

  @NonNull
  public final TextView logoletter;

  @NonNull
  public final TextView cameraQuickFile;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button button;

  /**
   * Takes views that were already found and checks nothing, so a caller passing its own views must
   * keep the non-null promise itself.
   */
  public ActivityAccountDeletedBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingView, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout contentDeleted, @NonNull TextView logoletter, @NonNull TextView cameraQuickFile, @NonNull TextView errorMessage, @NonNull Button button) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.contentDeleted = contentDeleted;
    this.logoletter = logoletter;
    this.cameraQuickFile = cameraQuickFile;
    this.errorMessage = errorMessage;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, and
    // nothing is attached, so the caller places the returned root.
    return bind(inflater.inflate(R.layout.activity_account_deleted, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ActivityAccountDeletedBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so when a lookup fails and breaks out of the block, id
    // still names the view that was not found.
    int id;
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_deleted;
      ConstraintLayout contentDeleted = ViewBindings.findChildViewById(rootView, id);
      if (contentDeleted == null) {
        break missingId;
      }

      id = R.id.logoletter;
      TextView logoletter = ViewBindings.findChildViewById(rootView, id);
      if (logoletter == null) {
        break missingId;
      }

      id = R.id.camera_quick_file;
      TextView cameraQuickFile = ViewBindings.findChildViewById(rootView, id);
      if (cameraQuickFile == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityAccountDeletedBinding((ConstraintLayout) rootView, loadingView, contentLayout, contentDeleted, logoletter, cameraQuickFile, errorMessage, button);
    }
    // The resource name is the full package:type/entry form, so a layout lacking error_message
    // gives a message ending in id/error_message. Views after the missing one are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
