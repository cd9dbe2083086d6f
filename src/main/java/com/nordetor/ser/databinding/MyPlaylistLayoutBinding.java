/*
 * Binds the playlist layout: a ConstraintLayout root and nine required children found by id. These
 * are an ImageView, a nested ConstraintLayout, three TextViews, a ButtonPlay, a RecyclerView and
 * two Buttons. inflate builds the tree under an optional parent and hands its root to bind, which
 * resolves the nine children in field order, casts the root and passes everything to the
 * constructor. The binding holds references only; text, visibility and listeners are set by the
 * caller.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/my_playlist_layout.xml: my playlist: the summary with its play button, the audio list, and the empty texts with their two buttons.
 */
public final class MyPlaylistLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * contentLayout is a second ConstraintLayout inside the root and is found by id like any child,
   * while the root itself is never looked up, only cast.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ButtonPlay playButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  public MyPlaylistLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout, @NonNull TextView summaryText, @NonNull ButtonPlay playButton, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText, @NonNull TextView firstText, @NonNull Button firstButton, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.summaryText = summaryText;
    this.playButton = playButton;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.firstText = firstText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlaylistLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_playlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static MyPlaylistLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing id before each search lets the shared error path after the block name the failed
      // view. A missing first_text, for example, leaves id at R.id.first_text and skips
      // first_button and second_button.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.play_button;
      // findChildViewById is generic, so the cast to ButtonPlay happens at this assignment. A
      // play_button of another class throws ClassCastException here rather than the missing-view
      // NullPointerException.
      ButtonPlay playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The constructor takes the views by position in field order. Three TextViews and two
      // Buttons share a type, so swapped arguments would still compile.
      return new MyPlaylistLayoutBinding((ConstraintLayout) rootView, imageView, contentLayout, summaryText, playButton, recyclerView, emptyText, firstText, firstButton, secondButton);
    }
    // getResourceName turns the int id into its package:id/name form, so the message shows the
    // view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
