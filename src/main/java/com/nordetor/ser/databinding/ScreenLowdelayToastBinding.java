/*
 * Maps the low-delay panel layout onto typed view fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds each required child by id in a fixed
 * order, then either constructs the binding or throws, so a returned binding has every field set.
 * The instance only holds references and never rescans, so its fields stay tied to that one tree.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/screen_lowdelay_toast.xml: the low delay panel: its switch, info and step buttons and the delay message.
 */
public final class ScreenLowdelayToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLowDelay;

  @NonNull
  public final SwitchCompat titleSwitch;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView downSwitch;

  @NonNull
  public final ImageView skipDelayMinus;

  @NonNull
  public final ImageView skipDelayPlus;

  @NonNull
  public final TextView messageToast;

  public ScreenLowdelayToastBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLowDelay, @NonNull SwitchCompat titleSwitch, @NonNull ImageView infoButton, @NonNull ImageView downSwitch, @NonNull ImageView skipDelayMinus, @NonNull ImageView skipDelayPlus, @NonNull TextView messageToast) {
    this.rootView = rootView;
    this.clLowDelay = clLowDelay;
    this.titleSwitch = titleSwitch;
    this.infoButton = infoButton;
    this.downSwitch = downSwitch;
    this.skipDelayMinus = skipDelayMinus;
    this.skipDelayPlus = skipDelayPlus;
    this.messageToast = messageToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLowdelayToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false still gives the root layout params from that parent, but leaves
    // the adding to the step below.
    View root = inflater.inflate(R.layout.screen_lowdelay_toast, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ScreenLowdelayToastBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit. Any null lookup breaks out with id still
    // holding that lookup's id, so the message after the block names the first missing view in the
    // order checked here.
    missingId: {
      id = R.id.cl_low_delay;
      ConstraintLayout clLowDelay = ViewBindings.findChildViewById(rootView, id);
      if (clLowDelay == null) {
        break missingId;
      }

      id = R.id.title_switch;
      SwitchCompat titleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (titleSwitch == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.down_switch;
      ImageView downSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downSwitch == null) {
        break missingId;
      }

      id = R.id.skip_delay_minus;
      ImageView skipDelayMinus = ViewBindings.findChildViewById(rootView, id);
      if (skipDelayMinus == null) {
        break missingId;
      }

      id = R.id.skip_delay_plus;
      ImageView skipDelayPlus = ViewBindings.findChildViewById(rootView, id);
      if (skipDelayPlus == null) {
        break missingId;
      }

      id = R.id.message_toast;
      TextView messageToast = ViewBindings.findChildViewById(rootView, id);
      if (messageToast == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's top ConstraintLayout; any other view type
      // throws ClassCastException here, even when every child was found.
      return new ScreenLowdelayToastBinding((ConstraintLayout) rootView, clLowDelay, titleSwitch, infoButton, downSwitch, skipDelayMinus, skipDelayPlus, messageToast);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
